/*
 * Volley string request for the main activity's login. Headers come from the app context's common
 * parameters, and the body parameters carry the username and password given to the constructor.
 */
package com.m1905.mobilefree.act;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class MainLoginRequest extends StringRequest {
	final MainAct activity;
	private final String password;
	private final String username;

	/**
	 * Takes username before password, the reverse of MainAutoLoginListener's constructor, so
	 * arguments must not be swapped.
	 */
	MainLoginRequest(MainAct act, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String username, String password) {
		super(method, url, listener, errorListener);
		activity = act;
		this.username = username;
			this.password = password;
	}

	@Override
	public Map<String, String> getHeaders() {
		return AppContext.getInstance().getCommonParams();
	}

	@Override
	protected Map<String, String> getParams() {
		// A new map with exactly the keys username and password is built on each call.
		Map<String, String> hashmap = new HashMap<>();
		hashmap.put("username", username);
		hashmap.put("password", password);
		return hashmap;
	}
}
