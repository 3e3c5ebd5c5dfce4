/*
 * A Volley string request for the VIP product list. Its getHeaders returns AppContext's common
 * parameters, so the product request sends the same header values as the film list request.
 */
package com.m1905.mobilefree.fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.m1905.mobilefree.act.AppContext;

import java.util.Map;

class VipProductRequest extends StringRequest {
    final OpenVipFragment fragment;

    VipProductRequest(OpenVipFragment fragment, int method, String url, Response.Listener<String> listener,
                      Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
    }

    @Override
    public Map<String, String> getHeaders() {
        return AppContext.getInstance().getCommonParams();
    }
}
