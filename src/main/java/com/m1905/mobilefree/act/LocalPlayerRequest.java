/*
 * Volley string request for the local player. It keeps the given method, URL and listeners, and
 * adds the app context's common parameters as headers.
 */
package com.m1905.mobilefree.act;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

class LocalPlayerRequest extends StringRequest {
	final LocalPlayerAct activity;

	LocalPlayerRequest(LocalPlayerAct act, int method, String url,
			Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		activity = act;
	}

	@Override
	public Map<String, String> getHeaders() {
		return AppContext.getInstance().getCommonParams();
	}
}
