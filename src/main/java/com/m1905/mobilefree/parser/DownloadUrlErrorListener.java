/*
 * Handles a failed download-URL lookup for an existing DownloadInfo. It acts only while the film's
 * download record is still connecting: it clears the fetcher's shared URL data and status, blanks
 * the info's URL, and notifies the fetcher's observers with that info.
 */
package com.m1905.mobilefree.parser;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.m1905.mobilefree.download.DownloadInfo;

class DownloadUrlErrorListener implements Response.ErrorListener {
    final UrlFetcher fetcher;
    private final DownloadInfo info;

    DownloadUrlErrorListener(UrlFetcher fetcher, DownloadInfo info) {
        this.fetcher = fetcher;
        this.info = info;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (info != null) {
            // A record that is no longer connecting is left untouched, so a late failure does not
            // reset a download that has moved past this stage.
            if (fetcher.downloadManager.findByFilmId(info.getFilmId()).isConnecting()) {
                fetcher.urlData = null;
                fetcher.downloadStatus = null;
                info.setDownloadUrl("");
                fetcher.setChanged();
                fetcher.notifyObservers(info);
            }
        }
    }
}
