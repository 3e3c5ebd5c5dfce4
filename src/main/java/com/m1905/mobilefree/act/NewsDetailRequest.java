/*
 * A Volley string request for the news detail. It overrides getHeaders so that each call carries
 * the app-wide common parameters from AppContext as HTTP headers.
 */
package com.m1905.mobilefree.act;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

class NewsDetailRequest extends StringRequest {

	final NewsDetailFragment host;

	NewsDetailRequest(NewsDetailFragment host, int method,
			String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.host = host;
	}

	@Override
	public Map<String, String> getHeaders() {
		return AppContext.getInstance().getCommonParams();
	}

}
