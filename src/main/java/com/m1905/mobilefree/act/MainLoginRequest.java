package com.m1905.mobilefree.act;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class MainLoginRequest extends StringRequest {
	final MainAct activity;
	private final String password;
	private final String username;

	MainLoginRequest(MainAct act, int i, String s, Response.Listener<String> listener, Response.ErrorListener errorListener, String s1, String s2) {
		super(i, s, listener, errorListener);
		activity = act;
		username = s1;
			password = s2;
	}

	@Override
	public Map<String, String> getHeaders() {
		return AppContext.getInstance().getCommonParams();
	}

	@Override
	protected Map<String, String> getParams() {
		Map<String, String> hashmap = new HashMap<>();
		hashmap.put("username", username);
		hashmap.put("password", password);
		return hashmap;
	}
}
