/*
 * Forwards download events to the list row that shows the task. The adapter puts a weak reference
 * to a DownloadItemHolder into the callback's userTag. Every event calls refreshHolder, which
 * redraws that row if it still exists. On success the callback also reports the saved path to the
 * fragment, redraws the whole list and sends message 1 to the fragment's handler.
 */
package com.m1905.mobilefree.fragment;

import com.m1905.lib.exception.ErrorInfo;
import com.m1905.lib.http.DownloadResponse;
import com.m1905.lib.http.callback.AbstractFileCallback;
import com.m1905.mobilefree.util.Logger;

import java.io.File;
import java.lang.ref.WeakReference;

class DownloadCallback extends AbstractFileCallback<File> {

    final DownloadListFragment owner;

    /**
     * Position and save path are cached on the first event that finds a live holder; -1 means not
     * yet cached.
     */
    private int position = -1;

    private String savePath = null;

    DownloadCallback(DownloadListFragment downloadListFragment) {
        this.owner = downloadListFragment;
    }

    /**
     * If no live holder was ever reached, savePath is still null when onDownloadFinished gets it.
     * The position is fixed at first contact, so it keeps its value even if the holder is later
     * rebound to another row. The second call, updateStatus(true), is the one that samples speed
     * and may encrypt.
     */
    private void refreshHolder(boolean finished) {
        // 通知更新
        if (this.userTag != null) {
            if (finished) {
                owner.onDownloadFinished(this.savePath);
            }
            DownloadItemHolder holder = ((WeakReference<DownloadItemHolder>) this.userTag).get();
            if (holder != null) {
                if (this.position == -1) {
                    this.position = holder.position;
                    this.savePath = owner.downloadQueue.getUnfinished(this.position).getFileSavePath();
                }
                holder.refreshViews(false);
                holder.updateStatus(true);
            }
        }
    }

    @Override
    public void onStart() {
        Logger.logError("DownloadRequestCallBack-onStart");
        refreshHolder(false);
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        Logger.logError("DownloadRequestCallBack-onLoading");
        refreshHolder(false);
    }

    @Override
    public void onFailure(ErrorInfo errorInfo, String s) {
        Logger.logError("DownloadRequestCallBack-onFailure");

        refreshHolder(false);
    }

    @Override
    public void onSuccess(DownloadResponse<File> response) {
        Logger.logError("DownloadRequestCallBack-onSuccess");
        refreshHolder(true);
        owner.adapter.notifyDataSetChanged();
        owner.handler.sendEmptyMessage(1);
    }

    @Override
    public void onCancelled() {
        Logger.logError("DownloadRequestCallBack-onCancelled");
        refreshHolder(false);
    }

}
