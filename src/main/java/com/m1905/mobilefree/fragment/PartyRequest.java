/*
 * Volley string request for the party list. It attaches the app's common parameters from
 * AppContext as HTTP headers.
 */
package com.m1905.mobilefree.fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.m1905.mobilefree.act.AppContext;

import java.util.Map;

class PartyRequest extends StringRequest {
	final PartyFragment fragment;

	PartyRequest(PartyFragment fragment, int method, String url,
			Response.Listener listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.fragment = fragment;
	}

	@Override
	public Map<String, String> getHeaders() {
		// The map comes fresh from AppContext on each call, so every request and retry sends the
		// current common values as headers.
		return AppContext.getInstance().getCommonParams();
	}
}
