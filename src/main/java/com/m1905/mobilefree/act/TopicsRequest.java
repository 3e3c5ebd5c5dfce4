/*
 * Volley string request for the topics list; getHeaders returns AppContext's common parameter map,
 * so those shared values go out as HTTP headers.
 */
package com.m1905.mobilefree.act;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

class TopicsRequest extends StringRequest {
    final TopicsAct activity;
    TopicsRequest(TopicsAct ctx, int method, String url, Response.Listener<String> listener,
                     Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        activity = ctx;
    }
    @Override
    public Map<String, String> getHeaders() {
        return AppContext.getInstance().getCommonParams();
    }
}
