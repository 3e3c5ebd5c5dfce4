/*
 * Handles the end of a media download started for an AdController. A finished file is recorded in
 * the controller's recordDao by URL and file name, and it is reported through the forwarder when
 * the flag is set. A failure is reported under the same flag, and the cache file left behind is
 * deleted in the background through FileDeleteTask.
 */
package com.m1905.mobilefree.ad;

import com.m1905.mobilefree.ad.entity.Ad;
import com.m1905.mobilefree.ad.entity.AdRecord;
import com.m1905.lib.exception.ErrorInfo;
import com.m1905.lib.http.DownloadResponse;
import com.m1905.lib.http.callback.AbstractFileCallback;

import java.io.File;

/**
 * 目标资源下载回调。
 */
class AdMtrDownloadCallback extends AbstractFileCallback<File> {
    final AdController loader;
    private final String url;
    private final String fileName;
    /**
     * Controls only the forwarder callbacks; the record insert and the cache cleanup happen either
     * way.
     */
    private final boolean debug;
    private final Ad ad;

    AdMtrDownloadCallback(AdController loader, String url, String fileName, boolean debug, Ad ad) {
        this.loader = loader;
        this.url = url;
        this.fileName = fileName;
        this.debug = debug;
        this.ad = ad;
    }

    @Override
    public void onFailure(ErrorInfo error, String msg) {
        if (debug) {
            loader.forwarder.onAdError("目标资源错误--mtr is null");
        }
        // 删除下载失败留下的缓存文件
        new FileDeleteTask(loader).execute(new File(loader.context.getCacheDir(), fileName));
    }

    @Override
    public void onSuccess(DownloadResponse<File> success) {
        if (success.result == null || !success.result.exists()) {
            if (debug) {
                loader.forwarder.onAdError("目标资源错误--mtr is null");
            }
        } else {
            // A record is written only when the file exists, so a missing result leaves no record
            // pointing at it.
            loader.recordDao.insert(new AdRecord(url, 2, fileName));
            if (debug) {
                loader.forwarder.onAdResource(ad, success.result.getPath());
            }
        }
    }
}
