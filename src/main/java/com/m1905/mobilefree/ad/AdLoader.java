/*
 * Loads one ad for a slot and delivers a local file path for its media within a time limit. load
 * stamps the start time and fires an AdRequester. The JSON returns through
 * AdLoaderRequestListener, is parsed, and reaches dispatchAd, which picks the first media URL and
 * either serves a cached file or starts a download. Every result passes through callbackProxy to
 * the caller's listener, and startTime and timeoutMillis are shared with AdDownloadListener, which
 * re-checks the deadline when a download ends.
 */
package com.m1905.mobilefree.ad;

import android.content.Context;
import android.text.TextUtils;

import com.m1905.mobilefree.ad.entity.Ad;
import com.m1905.mobilefree.ad.entity.Ad.Mtr;
import com.m1905.mobilefree.ad.download.AdFileUtil;
import com.m1905.mobilefree.ad.download.AdHttpClient;
import com.m1905.mobilefree.ad.download.CacheKeyUtil;
import com.m1905.lib.http.DownloadTask;

import java.io.File;
import java.util.Iterator;
import java.util.List;

/**
 * 广告加载器。
 */
public class AdLoader {
    private Context context;
    private DownloadTask<File> downloadTask;
    private String adSlot;
    private AdHttpClient downloader;
    /**
     * startTime is set by load; AdDownloadListener reads both values to re-check the deadline
     * after a download.
     */
    long startTime, timeoutMillis;
    /**
     * Caller's listener; when null, the proxy drops every result.
     */
    AdResourceListener listener;

    /**
     * Single route for each result and error from this loader and its download callback.
     */
    AdResourceListener callbackProxy = new AdLoaderProxyListener(this);

    /**
     * 创建默认5秒超时的广告加载器。
     *
     * @param context  context.
     * @param adSlot   广告位。
     * @param listener 回调。
     */
    public AdLoader(Context context, String adSlot, AdResourceListener listener) {
        this(context, adSlot, 5000, listener);
    }

    /**
     * @param context       context.
     * @param adSlot        广告位ID。
     * @param timeoutMillis 超时时间(单位ms)。
     * @param listener      广告回调。
     */
    public AdLoader(Context context, String adSlot, long timeoutMillis, AdResourceListener listener) {
        this.context = context;
        this.adSlot = adSlot;
        this.timeoutMillis = timeoutMillis;
        this.listener = listener;
        this.downloader = new AdHttpClient();
        // A retry count of 1 applies to every resource download this loader starts.
        downloader.setRetryCount(1);
    }

    /**
     * 加载广告。
     */
    public void load() {
        startTime = System.currentTimeMillis();
        // Width and height of -1 and the five-argument constructor give the requester a timeout of
        // 0, so a failed ad request is not retried and goes straight to onFailure.
        AdRequester requester = new AdRequester(context, adSlot, new AdLoaderRequestListener(this), -1, -1);
        requester.load();
    }

    /**
     * Any download left from an earlier dispatch is cancelled before this ad is handled.
     */
    final void dispatchAd(Ad ad) {
        if (downloadTask != null) {
            downloadTask.cancel();
        }
        if (ad == null) {
            callbackProxy.onAdError("没有广告");
        } else {
            // Takes the first non-null Mtr with a non-empty URL; later entries are ignored, and a
            // null list or no usable URL is reported as no ad.
            List<Mtr> mtrList = ad.getMtr();
            String url = "";
            if (mtrList != null) {
                Iterator<Mtr> iterator = mtrList.iterator();
                if (iterator != null) {
                    while (iterator.hasNext()) {
                        Mtr temp = iterator.next();
                        if (temp != null && !TextUtils.isEmpty(temp.getUrl())) {
                            url = temp.getUrl();
                            break;
                        }
                    }
                }
            }
            if (TextUtils.isEmpty(url)) {
                callbackProxy.onAdError("没有广告");
            } else {
                // The cache file name is derived from the URL; an empty key is reported as a bad
                // address.
                String name = CacheKeyUtil.getKey(url);
                if (TextUtils.isEmpty(name)) {
                    callbackProxy.onAdError("广告地址错误");
                } else {
                    // A readable cached copy skips the download, but it is still refused once the
                    // deadline has passed.
                    if (AdFileUtil.isReadableFile(context.getCacheDir().getPath(), name)) {
                        // 判断超时
                        if (System.currentTimeMillis() - startTime > timeoutMillis) {
                            callbackProxy.onAdError("超时");
                        } else {
                            callbackProxy.onAdResource(ad, new File(context.getCacheDir(), name).getPath());
                        }
                    } else {
                        // 只有剩余时间大于500ms，才回调下载结果
                        boolean downloadable = System.currentTimeMillis() - startTime + 500 < timeoutMillis;
                        // Example with the default 5000 ms: at 4400 ms elapsed, 4400+500=4900 is
                        // below 5000, so the download's result will be reported; at 4600 ms, 5100
                        // is not below 5000, so a timeout is reported now.
                        if (!downloadable) {
                            callbackProxy.onAdError("超时");
                        }
                        // The download starts even after a timeout, so the file still lands in the
                        // cache for a later load; the flag only suppresses its callback.
                        downloadResource(downloadable, ad, url, name);
                    }
                }
            }
        }
    }

    private void downloadResource(final boolean downloadable, final Ad ad, final String url, final String name) {
        // The file is saved under the same cache name that dispatchAd checks, so a finished
        // download is found as a cache hit on a later load.
        String fileSavePath = new File(context.getCacheDir(), name).getPath();
        downloadTask = downloader.download(url, fileSavePath, true, false, new AdDownloadListener(this, downloadable, ad));
    }
}
