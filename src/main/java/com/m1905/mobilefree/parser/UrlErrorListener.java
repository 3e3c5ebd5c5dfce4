/*
 * On a failed token lookup, clears the fetcher's shared URL data and status. When notifyOnFailure
 * is false, it notifies observers with a null argument; UrlFetcher passes its autoStart flag as
 * notifyOnFailure.
 */
package com.m1905.mobilefree.parser;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UrlErrorListener implements Response.ErrorListener {
    final UrlFetcher fetcher;
    private final boolean notifyOnFailure;

    UrlErrorListener(UrlFetcher fetcher, boolean notifyOnFailure) {
        this.fetcher = fetcher;
        this.notifyOnFailure = notifyOnFailure;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fetcher.urlData = null;
        fetcher.downloadStatus = null;
        if (!notifyOnFailure) {
            fetcher.setChanged();
            fetcher.notifyObservers(fetcher.downloadStatus);
        }
    }
}
