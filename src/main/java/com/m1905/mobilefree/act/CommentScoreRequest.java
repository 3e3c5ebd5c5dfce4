/*
 * Builds the form body for posting a comment with a score. The app's common parameters are copied
 * in first, then usercode, movieid, content and score are added on top, so any common key with one
 * of those names is replaced.
 */
package com.m1905.mobilefree.act;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

class CommentScoreRequest extends StringRequest {

            final CommentScoreAct activity;

    private final String content;

    CommentScoreRequest(CommentScoreAct commentScoreAct, int method, String url, Response.Listener<String> listener,
                        Response.ErrorListener errorListener, String content) {
        super(method, url, listener, errorListener);
        this.activity = commentScoreAct;
        this.content = content;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.putAll(AppContext.getInstance().getCommonParams());
        // Expects a signed-in user, because the user id is read from getUser() with no null check.
        params.put("usercode",
                ((AppContext) this.activity.getApplicationContext()).getUser().getUserId());
        // The int movie id becomes its decimal text, so 123 is sent as "123".
        params.put("movieid", activity.movieId + "");
        params.put("content", content);
        params.put("score", activity.score);
        return params;
    }
}
