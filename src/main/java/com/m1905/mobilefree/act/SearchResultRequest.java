/*
 * Fetches search results with the screen's method and url; it adds only the common parameters as
 * headers to a plain StringRequest.
 */
package com.m1905.mobilefree.act;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

class SearchResultRequest extends StringRequest {

	private final SearchAct activity;

	SearchResultRequest(SearchAct activity, int method, String url, Response.Listener responseListener,
                               Response.ErrorListener errorListener) {
		super(method, url, responseListener, errorListener);
		this.activity = activity;
	}

	@Override
	public Map<String, String> getHeaders() {
		return AppContext.getInstance().getCommonParams();
	}
}
