package com.m1905.mobilefree.media;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.m1905.mobilefree.act.AppContext;

import java.util.Map;

class RelateVideoRequest extends StringRequest {
    final RelateVideoPopup owner;

    RelateVideoRequest(RelateVideoPopup owner, int method, String url, Response.Listener<String> listener,
                       Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.owner = owner;
    }

    /**
     * i() returns AppContext's common parameter map for every request of this class.
     */
    @Override
    public Map<String, String> i() {
        return AppContext.getInstance().getCommonParams();
    }
}
