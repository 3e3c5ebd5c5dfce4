/*
 * Logs the raw ad server reply and hands it to the requester's callback, if one is set.
 */
package com.m1905.mobilefree.ad;

import com.android.volley.Response;
import com.m1905.mobilefree.util.Logger;

/**
 * 默认请求返回监听器。
 *
 */
class AdRequestResponseListener implements Response.Listener<String> {
    final AdRequester requester;

    AdRequestResponseListener(AdRequester requester) {
        this.requester = requester;
    }

    @Override
    public void onResponse(String response) {
        // Logged even when no callback is set.
        Logger.logError(response);
        if (requester.callback != null) {
            requester.callback.onSuccess(response);
        }
    }
}
