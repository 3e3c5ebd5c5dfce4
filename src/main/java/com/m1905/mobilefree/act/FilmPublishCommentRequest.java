/*
 * Posts a comment with a score from the film details screen. The common parameters go in HTTP
 * headers, and the form body carries usercode, movieid, content and score.
 */
package com.m1905.mobilefree.act;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

class FilmPublishCommentRequest extends StringRequest {

        final FilmDetailsAct activity;
    private final String comment;

    FilmPublishCommentRequest(FilmDetailsAct filmDetailsAct, int method, String url, Response.Listener<String> listener,
                              Response.ErrorListener errorListener, String comment) {
        super(method, url, listener, errorListener);
        this.activity = filmDetailsAct;
        this.comment = comment;
    }

    @Override
    public Map<String, String> getHeaders() {
        return AppContext.getInstance().getCommonParams();
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        // Expects a signed-in user, because the id is read from getUser() with no null check.
        // FilmDetailsHandler opens the comment options only for a signed-in user.
        params.put("usercode",
                ((AppContext) this.activity.getApplicationContext()).getUser()
                        .getUserId());
        // movieId and score are read from the activity when the body is built, so they reflect its
        // state at that moment.
        params.put("movieid", activity.movieId + "");
        params.put("content", this.comment);
        params.put("score", activity.score);
        return params;
    }

}
