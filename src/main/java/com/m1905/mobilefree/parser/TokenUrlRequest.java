package com.m1905.mobilefree.parser;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.m1905.mobilefree.act.AppContext;

import java.util.Map;

/**
 * GET request for the token lookup. Its getHeaders() override returns the common parameter map from
 * AppContext.
 */
class TokenUrlRequest extends StringRequest {
    final UrlFetcher fetcher;

    TokenUrlRequest(UrlFetcher fetcher, int method, String url,
                    Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.fetcher = fetcher;
    }

    @Override
    public Map<String, String> getHeaders() {
        return AppContext.getInstance().getCommonParams();
    }
}
