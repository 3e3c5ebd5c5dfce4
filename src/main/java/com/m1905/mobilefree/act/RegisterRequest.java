/*
 * String request for device registration that sends the common parameter map from AppContext both
 * as HTTP headers and as request parameters.
 */
package com.m1905.mobilefree.act;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * 设备注册请求，公共参数放在请求头
 */
class RegisterRequest extends StringRequest {
	final StartAct activity;

	RegisterRequest(StartAct act, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		activity = act;
	}

	@Override
	public Map<String, String> getHeaders() {
		return AppContext.getInstance().getCommonParams();
	}

	@Override
	protected Map<String, String> getParams() {
		// Volley reads this map only for methods with a body, such as POST or PUT, and encodes it
		// as form fields.
		return AppContext.getInstance().getCommonParams();
	}
}
