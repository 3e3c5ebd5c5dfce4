/*
 * Decides what a failed ad request does next: it resends while still inside the requester's time
 * window, and otherwise passes the Volley error message to the callback.
 */
package com.m1905.mobilefree.ad;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 默认请求错误监听器。
 */
class AdRequestErrorListener implements Response.ErrorListener {
    final AdRequester requester;

    AdRequestErrorListener(AdRequester requester) {
        this.requester = requester;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        long currentTime = System.currentTimeMillis();
        // Retries only when time remains since load within a positive timeoutMillis; with a
        // timeout of 0 the second test always fails. Example with 3000 ms: an error at 1200 ms
        // resends, and an error at 3100 ms fails. An error in the same millisecond as load also
        // fails the first test.
        if (currentTime - requester.requestTime > 0 && currentTime - requester.requestTime < requester.timeoutMillis) {
            // 设置了超时时间，而且未到期，再次请求。
            requester.sendRequest();
        } else if (requester.callback != null) {
            requester.callback.onFailure(error.getMessage());
        }
    }
}
