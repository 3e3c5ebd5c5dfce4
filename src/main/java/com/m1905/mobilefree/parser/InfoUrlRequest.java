package com.m1905.mobilefree.parser;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.m1905.mobilefree.act.AppContext;

import java.util.Map;

/**
 * Same as TokenUrlRequest, but used to re-resolve existing downloads. getHeaders() also returns
 * AppContext's common parameters.
 */
class InfoUrlRequest extends StringRequest {
    final UrlFetcher fetcher;

    InfoUrlRequest(UrlFetcher fetcher, int method, String url,
                   Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.fetcher = fetcher;
    }

    @Override
    public Map<String, String> getHeaders() {
        return AppContext.getInstance().getCommonParams();
    }
}
