/*
 * A Volley string request for the change-mobile screen whose only change from a plain
 * StringRequest is that it sends the application's common parameter map as its HTTP headers.
 */
package com.m1905.mobilefree.act;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

class ChangeMobileRequest2 extends StringRequest {
	final ChangeMobileAct activity;

	ChangeMobileRequest2(ChangeMobileAct activity,
			int method, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.activity = activity;
	}

	@Override
	public Map<String, String> getHeaders() {
		return AppContext.getInstance().getCommonParams();
				
	}
	
	
}
