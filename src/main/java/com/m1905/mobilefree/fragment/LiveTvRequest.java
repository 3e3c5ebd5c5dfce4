package com.m1905.mobilefree.fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.m1905.mobilefree.act.AppContext;

import java.util.Map;

/** Live stream and programme guide request of LiveTvFragment, with the common parameters as headers. */
class LiveTvRequest extends StringRequest {
    final LiveTvFragment fragment;

    LiveTvRequest(LiveTvFragment fragment, int method, String url, Response.Listener<String> listener,
                  Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
    }

    @Override
    public Map<String, String> getHeaders() {
        return AppContext.getInstance().getCommonParams();
    }
}
