/*
 * Receives the result of a resource download started by AdLoader and turns it into at most one
 * callback through the loader's callbackProxy. It reports only when the loader marked the download
 * as still worth reporting.
 */
package com.m1905.mobilefree.ad;

import com.m1905.mobilefree.ad.entity.Ad;
import com.m1905.lib.exception.ErrorInfo;
import com.m1905.lib.http.DownloadResponse;
import com.m1905.lib.http.callback.AbstractFileCallback;

import java.io.File;

/**
 * 广告资源下载回调。
 */
class AdDownloadListener extends AbstractFileCallback<File> {
    final AdLoader loader;
    /**
     * False when AdLoader had already reported a timeout before the download started; the file is
     * still saved to the cache, but no callback is made.
     */
    private final boolean debug;
    private final Ad ad;

    AdDownloadListener(AdLoader loader, boolean debug, Ad ad) {
        this.loader = loader;
        this.debug = debug;
        this.ad = ad;
    }

    @Override
    public void onFailure(ErrorInfo error, String msg) {
        if (debug) {
            loader.callbackProxy.onAdError("广告下载失败");
        }
    }

    @Override
    public void onSuccess(DownloadResponse<File> success) {
        // Time left was checked before the download began, so it is checked again here against the
        // same start time. Example with 5000 ms: a download started at 4000 ms and finished at
        // 5200 ms is reported as a timeout.
        if (debug) {
            // 再判断一次超时
            if (System.currentTimeMillis() - loader.startTime > loader.timeoutMillis) {
                loader.callbackProxy.onAdError("超时");
            } else if (success.result != null && success.result.exists() && success.result.canRead()) {
                loader.callbackProxy.onAdResource(ad, success.result.getPath());
            } else {
                loader.callbackProxy.onAdError("广告下载失败");
            }
        }
    }
}
