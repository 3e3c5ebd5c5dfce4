/*
 * Fetches the related films list, sending each of the app's common parameters as an HTTP header;
 * the caller sets the method, the URL and the listeners that get the reply.
 */
package com.m1905.mobilefree.act;

import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

class FilmRelatedRequest extends StringRequest {

        final FilmDetailsAct activity;

    FilmRelatedRequest(FilmDetailsAct filmDetailsAct, int method, String url, Response.Listener<String> listener,
                              Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = filmDetailsAct;
    }

    @Override
    public Map<String, String> getHeaders() {
        return AppContext.getInstance().getCommonParams();
    }
}
