/*
 * Volley string request for third-party login that sends form parameters. getParams builds a fresh
 * map from AppContext's common parameters plus one "request" entry holding the constructor's
 * requestValue.
 */
package com.m1905.mobilefree.act;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

// 封装请求
class ThirdLoginRequest extends StringRequest {
	final ThirdLoginAct activity;
	private final String requestValue;

	ThirdLoginRequest(ThirdLoginAct activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String requestValue) {
		super(method, url, listener, errorListener);
		this.activity = activity;
		this.requestValue = requestValue;
	}

	@Override
	protected Map<String, String> getParams() {
		Map<String, String> params = new HashMap<String, String>();
		// Common parameters go in first, so a "request" key among them is overwritten by
		// requestValue.
		params.putAll(AppContext.getInstance().getCommonParams());
		params.put("request", requestValue);
		return params;
	}
}
