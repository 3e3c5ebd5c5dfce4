/*
 * StringRequest for ThirdLoginAct whose HTTP headers are the app's common parameters from
 * AppContext. They are read on every getHeaders call and replace Volley's empty default.
 */
package com.m1905.mobilefree.act;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

class PageRequest extends StringRequest {
	final ThirdLoginAct activity;

	PageRequest(ThirdLoginAct activity, int method, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.activity = activity;
	}

	@Override
	public Map<String, String> getHeaders() {
		return AppContext.getInstance().getCommonParams();
	}
}
