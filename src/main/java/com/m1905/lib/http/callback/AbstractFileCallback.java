package com.m1905.lib.http.callback;

import com.m1905.lib.exception.ErrorInfo;
import com.m1905.lib.http.DownloadResponse;

/**
 * Receives the events of a DownloadTask on the main thread: onStart, then onLoading as bytes
 * arrive, then one of onSuccess, onFailure or onCancelled.
 */
public abstract class AbstractFileCallback<T> {

    /** Whatever the caller ties to this callback, e.g. the row that shows the task. */
    protected Object userTag;

    public void setUserTag(Object userTag) {
        this.userTag = userTag;
    }

    public void onStart() {
    }

    /** total is -1 when the server does not say the length. */
    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(DownloadResponse<T> response);

    public abstract void onFailure(ErrorInfo error, String msg);

    public void onCancelled() {
    }
}
