/*
 * Volley string request that sends the ad query and attaches signed parameters, built from the
 * device id, as HTTP headers; the reply body reaches the listener as a String.
 */
package com.m1905.mobilefree.ad;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.m1905.mobilefree.ad.download.AdRequestUtil;

import java.util.Map;

class AdHeaderRequest extends StringRequest {
    final AdRequester requester;
    /**
     * Id chosen by AdRequester (MAC address or device id); the same value was used in the query
     * string.
     */
    private final String deviceId;

    AdHeaderRequest(AdRequester requester, int method, String url, Response.Listener<String> listener,
                    Response.ErrorListener errorListener, String deviceId) {
        super(method, url, listener, errorListener);
        this.requester = requester;
        this.deviceId = deviceId;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Built from deviceId on each call; the request keeps no header map of its own.
        return AdRequestUtil.buildSignedParams(deviceId);
    }
}
