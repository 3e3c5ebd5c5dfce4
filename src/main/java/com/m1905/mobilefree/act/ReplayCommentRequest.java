/*
 * Posts a reply comment: it puts the common parameters in the body, not the headers, together with
 * the user id, movie id, typed text and score, all read from the reply screen when Volley builds
 * the body.
 */
package com.m1905.mobilefree.act;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class ReplayCommentRequest extends StringRequest {

	private final ReplayCommentAct activity;

	ReplayCommentRequest(ReplayCommentAct activity, int method, String url, Response.Listener responseListener,
                                Response.ErrorListener errorListener) {
		super(method, url, responseListener, errorListener);
		this.activity = activity;
	}

	@Override
	protected Map<String, String> getParams() {
		Map<String, String> params = new HashMap<String, String>();

		params.putAll(AppContext.getInstance().getCommonParams());
		// Requires a logged-in user; if getUser() returns null, calling getUserId on it throws
		// here.
		params.put("usercode", ((AppContext) activity.getApplicationContext()).getUser().getUserId());

		params.put("movieid", activity.movieId + "");
		params.put("content", activity.contentEdit.getText().toString());
		params.put("score", activity.score);

		return params;
	}
}
