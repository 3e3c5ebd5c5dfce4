/*
 * A Volley string request for film detail that keeps its owning loader and, in getHeaders, returns
 * AppContext's common parameter map, so those parameters are sent as HTTP headers on each request.
 */
package com.m1905.mobilefree.parser;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.m1905.mobilefree.act.AppContext;

import java.util.Map;

class FilmDetailRequest extends StringRequest {

	final FilmDetailLoader owner;

	FilmDetailRequest(FilmDetailLoader filmDetailLoader, int method, String url,
			Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
		super(method, url, responseListener, errorListener);
		this.owner = filmDetailLoader;
	}

	// supplies the application's common parameters for the request
	@Override
	public Map<String, String> getHeaders() {
		return AppContext.getInstance().getCommonParams();
	}
}
