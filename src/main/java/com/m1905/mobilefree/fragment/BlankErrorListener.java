package com.m1905.mobilefree.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Error side of the request whose answer EmptyResponseListener discards: the error is dropped too. */
class BlankErrorListener implements Response.ErrorListener {
	final NewsListFragment fragment;

	BlankErrorListener(NewsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
