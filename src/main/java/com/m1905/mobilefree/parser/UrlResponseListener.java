/*
 * Handles the token lookup's response for a new download. The body is decrypted unless it is
 * already JSON, mapped with Gson onto the fetcher's urlData, and turned into a DownloadStatus
 * whose flags say which URLs are present. Without autoStart, observers receive that status; with
 * autoStart, the fetcher's dispatchDownload queues the download. Unlike
 * DownloadUrlResponseListener, this listener does not check the server's result code.
 */
package com.m1905.mobilefree.parser;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.m1905.mobilefree.dao.DownloadStatus;
import com.m1905.mobilefree.dao.EDownloadUrl;
import com.m1905.mobilefree.util.JsonUtil;
import com.m1905.mobilefree.util.Logger;

class UrlResponseListener implements Response.Listener<String> {
    final UrlFetcher fetcher;
    private final boolean autoStart;
    private final String title;
    private final String filmId;
    private final String fileName;
    private final String subtitle;
    private final int type;
    private final int definition;
    private final String subtitleUrl;

    UrlResponseListener(UrlFetcher fetcher, boolean autoStart, String title, String filmId, String fileName, String subtitle, int type, int definition, String subtitleUrl) {
        this.fetcher = fetcher;
        this.autoStart = autoStart;
        this.title = title;
        this.filmId = filmId;
        this.fileName = fileName;
        this.subtitle = subtitle;
        this.type = type;
        this.definition = definition;
        this.subtitleUrl = subtitleUrl;
    }

    @Override
    public void onResponse(String response) {
        String responseDecode = JsonUtil.decryptIfNotJson(response);
        Logger.logError(responseDecode);
        try {
            fetcher.urlData = new Gson().fromJson(responseDecode,
                    EDownloadUrl.class);
            // A null parse, as Gson returns for an empty body, notifies nobody and leaves urlData
            // null.
            if (fetcher.urlData != null) {
                fetcher.downloadStatus = new DownloadStatus();
                fetcher.downloadStatus.setSoonAble(!fetcher.urlData.getData()
                        .getD_soonUrl().isEmpty());
                fetcher.downloadStatus.setHdAble(!fetcher.urlData.getData()
                        .getD_hdUrl().isEmpty());
                fetcher.downloadStatus.setSdAble(!fetcher.urlData.getData()
                        .getD_sdUrl().isEmpty());
                fetcher.downloadStatus.setDownloadAble((fetcher.urlData
                        .getData().getIsdownload() == 1)
                        && (fetcher.downloadStatus.isHdAble()
                        || fetcher.downloadStatus.isSoonAble() || fetcher.downloadStatus
                        .isSdAble()));
                if (!autoStart) {
                    fetcher.setChanged();
                    fetcher.notifyObservers(fetcher.downloadStatus);
                } else {
                    // dispatchDownload checks each URL flag itself, not downloadAble, so
                    // isdownload 0 with an HD URL present still queues a download.
                    fetcher.dispatchDownload(title, filmId, fileName, subtitle, type, definition, subtitleUrl);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            fetcher.urlData = null;
            fetcher.downloadStatus = null;
            if (!autoStart) {
                fetcher.setChanged();
                fetcher.notifyObservers(fetcher.downloadStatus);
            }
        }
    }
}
