/*
 * A Volley request from the pay screen that sends the common parameters as headers and one body
 * parameter named "request" holding the string given at construction.
 */
package com.m1905.mobilefree.act;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class PayRequest extends StringRequest {

	private final String request;

	private final PayAct activity;

	/**
	 * The request string is fixed when the object is built, so each different payload needs a new
	 * PayRequest.
	 */
	PayRequest(PayAct activity, int method, String url, Response.Listener responseListener,
                      Response.ErrorListener errorListener, String request) {
		super(method, url, responseListener, errorListener);
		this.activity = activity;
		this.request = request;
	}

	@Override
	public Map<String, String> getHeaders() {
		return AppContext.getInstance().getCommonParams();
	}

	@Override
	protected Map<String, String> getParams() {
		Map<String, String> params = new HashMap<String, String>();

		params.put("request", request);

		return params;
	}
}
