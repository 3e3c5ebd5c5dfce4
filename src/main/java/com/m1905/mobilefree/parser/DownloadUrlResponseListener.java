/*
 * Handles a successful download-URL lookup for an existing DownloadInfo. The body is decrypted
 * unless it is already JSON, mapped with Gson onto EDownloadUrl and stored in the fetcher's shared
 * urlData, and a DownloadStatus is derived from it. When the result code is 0, the info's URL is
 * chosen by its definition and a UrlResolveThread is started with the fetcher's handler. Every
 * other path blanks the info's URL and notifies the fetcher's observers with the info.
 */
package com.m1905.mobilefree.parser;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.m1905.mobilefree.dao.DownloadStatus;
import com.m1905.mobilefree.dao.EDownloadUrl;
import com.m1905.mobilefree.download.DownloadInfo;
import com.m1905.mobilefree.download.UrlResolveThread;
import com.m1905.mobilefree.util.JsonUtil;
import com.m1905.mobilefree.util.Logger;

class DownloadUrlResponseListener implements Response.Listener<String> {
    final UrlFetcher fetcher;
    private final DownloadInfo info;
    /**
     * Captured by UrlFetcher just before the request is queued, so the logged duration covers the
     * network round trip.
     */
    private final long startTime;

    DownloadUrlResponseListener(UrlFetcher fetcher, DownloadInfo info, long startTime) {
        this.fetcher = fetcher;
        this.info = info;
        this.startTime = startTime;
    }

    @Override
    public void onResponse(String response) {
        if (info != null) {
            // Responses for a record that is no longer connecting are dropped entirely, so they
            // never touch the shared fields.
            if (fetcher.downloadManager.findByFilmId(info.getFilmId()).isConnecting()) {
                String responseDecode = JsonUtil.decryptIfNotJson(response);
                Logger.logError(responseDecode);
                Logger.logInfo(info.getTitle() + " 获取下载地址所需时间："
                        + (System.currentTimeMillis() - startTime));
                try {
                    fetcher.urlData = new Gson().fromJson(
                            JsonUtil.decryptIfNotJson(response),
                            EDownloadUrl.class);
                    if (fetcher.urlData != null) {
                        // A non-zero result code means the server offered no usable URL, and
                        // observers receive the info with an empty URL.
                        if (fetcher.urlData.getRes().getResult() != 0) {
                            info.setDownloadUrl("");
                            fetcher.setChanged();
                            fetcher.notifyObservers(info);
                        } else {
                            fetcher.downloadStatus = new DownloadStatus();
                            fetcher.downloadStatus.setSoonAble(!fetcher.urlData
                                    .getData().getD_soonUrl().isEmpty());
                            fetcher.downloadStatus.setHdAble(!fetcher.urlData
                                    .getData().getD_hdUrl().isEmpty());
                            fetcher.downloadStatus.setSdAble(!fetcher.urlData
                                    .getData().getD_sdUrl().isEmpty());
                            // Downloadable needs both the server's isdownload flag equal to 1 and
                            // at least one non-empty URL. For example, isdownload 1 with only the
                            // HD URL present gives true, while isdownload 0 gives false whatever
                            // URLs are present.
                            fetcher.downloadStatus
                                    .setDownloadAble((fetcher.urlData.getData()
                                            .getIsdownload() == 1)
                                            && (fetcher.downloadStatus
                                            .isHdAble()
                                            || fetcher.downloadStatus
                                            .isSoonAble() || fetcher.downloadStatus
                                            .isSdAble()));
                            if (fetcher.downloadStatus.isDownloadAble()) {
                                // Definition 0 takes the SD URL, 1 the HD URL and 2 the soon URL,
                                // with no fallback. A definition whose URL is empty therefore
                                // stores an empty string even when another URL exists, and any
                                // other definition leaves the URL as it was.
                                switch (info.getDefinition()) {
                                    case 0:
                                        info.setDownloadUrl(fetcher.urlData
                                                .getData().getD_sdUrl());
                                        break;
                                    case 1:
                                        info.setDownloadUrl(fetcher.urlData
                                                .getData().getD_hdUrl());
                                        break;
                                    case 2:
                                        info.setDownloadUrl(fetcher.urlData
                                                .getData().getD_soonUrl());
                                        break;
                                    default:
                                        break;
                                }
                            }
                            // Started whenever the result code is 0, even when nothing was
                            // downloadable and the URL was not updated.
                            new UrlResolveThread(fetcher.context, info, fetcher.handler, true).start();
                        }
                    } else {
                        info.setDownloadUrl("");
                        fetcher.setChanged();
                        fetcher.notifyObservers(info);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    info.setDownloadUrl("");
                    fetcher.setChanged();
                    fetcher.notifyObservers(info);
                }
            }
        }
    }
}
