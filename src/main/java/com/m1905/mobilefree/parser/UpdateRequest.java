/*
 * A Volley StringRequest whose headers come from the app's common parameters, so every update
 * check carries them.
 */
package com.m1905.mobilefree.parser;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.m1905.mobilefree.act.AppContext;

import java.util.Map;

class UpdateRequest extends StringRequest {

    UpdateRequest(int method, String mURl, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, mURl, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        // Volley calls this when sending, replacing its default empty header map.
        return AppContext.getInstance().getCommonParams();
    }

}
