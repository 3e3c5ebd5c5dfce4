package com.m1905.mobilefree.fragment;

import com.android.volley.toolbox.z;
import com.android.volley.w;
import com.android.volley.x;
import com.m1905.mobilefree.act.AppContext;

import java.util.Map;

/**
 * Request that supplies AppContext's common parameters from i(); it keeps the owning
 * ForgotPasswordFragment it was built for.
 */
class AuthHeaderRequest extends z {
	final ForgotPasswordFragment owner;

	AuthHeaderRequest(ForgotPasswordFragment forgotpasswordfragment, int method,
			String url, x listener, w errorListener) {
		super(method, url, listener, errorListener);
		owner = forgotpasswordfragment;
	}

	@Override
	public Map<String, String> i() {
		// The map is whatever AppContext returns on each call; nothing is added here.
		Map<String, String> map = AppContext.getInstance().getCommonParams();
		return map;
	}
}
