/*
 * Volley string request for the film details screen. Method, URL and listeners go straight to
 * StringRequest, and every request sends the app context's common parameters as its HTTP headers.
 */
package com.m1905.mobilefree.act;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

class FilmDetailsRequest2 extends StringRequest {
	final FilmDetailsAct activity;

	FilmDetailsRequest2(FilmDetailsAct act, int i, String s,
			Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(i, s, listener, errorListener);
		activity = act;
	}

	@Override
	public Map<String, String> getHeaders() {
		return AppContext.getInstance().getCommonParams();
	}
}
