/*
 * Runs on the handler's thread and forwards only messages whose arg1 is 2 to the owning
 * UrlFetcher's observers. For those messages, obj must be a DownloadInfo.
 */
package com.m1905.mobilefree.parser;

import android.os.Handler;
import android.os.Message;

import com.m1905.mobilefree.download.DownloadInfo;

class FetchHandler extends Handler {
    final UrlFetcher fetcher;

    FetchHandler(UrlFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.arg1 == 2) {
            DownloadInfo info = (DownloadInfo) msg.obj;
            fetcher.setChanged();
            fetcher.notifyObservers(info);
        }
    }
}
