/*
 * A Volley string request for the payment URL that changes only the headers: getHeaders returns
 * the app's common params from AppContext, so those key/value pairs are sent as HTTP headers on
 * each request.
 */
package com.m1905.mobilefree.fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.m1905.mobilefree.act.AppContext;

import java.util.Map;

class VipPaymentRequest extends StringRequest {

    final VipOrderFragment host;

    VipPaymentRequest(VipOrderFragment vipOrderFragment, int method, String url, Response.Listener<String> stringListener, Response.ErrorListener errorListener) {
        super(method, url, stringListener, errorListener);
        this.host = vipOrderFragment;
    }

    @Override
    public Map<String, String> getHeaders() {
        return AppContext.getInstance().getCommonParams();
    }

}
