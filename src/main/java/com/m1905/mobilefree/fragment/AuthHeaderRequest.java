package com.m1905.mobilefree.fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.m1905.mobilefree.act.AppContext;

import java.util.Map;

/**
 * Request that supplies AppContext's common parameters as headers; it keeps the owning
 * ForgotPasswordFragment it was built for.
 */
class AuthHeaderRequest extends StringRequest {
	final ForgotPasswordFragment owner;

	AuthHeaderRequest(ForgotPasswordFragment owner, int method,
			String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.owner = owner;
	}

	@Override
	public Map<String, String> getHeaders() {
		// The map is whatever AppContext returns on each call; nothing is added here.
		return AppContext.getInstance().getCommonParams();
	}
}
