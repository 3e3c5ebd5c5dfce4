/*
 * Posts feedback text to the server: the app's common parameters travel as HTTP headers, and the
 * body holds only the comment field.
 */
package com.m1905.mobilefree.act;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

class FeedbackRequest extends StringRequest {

        final FeedbackAct activity;

    private final String comment;

    FeedbackRequest(FeedbackAct feedbackAct, int method, String url, Response.Listener<String> listener,
                           Response.ErrorListener errorListener, String comment) {
        super(method, url, listener, errorListener);
        this.activity = feedbackAct;
        this.comment = comment;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Every entry in the common parameter map becomes a header of this request.
        return AppContext.getInstance().getCommonParams();
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("comment", this.comment);
        return params;
    }

}
