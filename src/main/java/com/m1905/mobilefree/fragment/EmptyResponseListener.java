/*
 * Volley success listener that ignores the response body and does nothing with the fragment it
 * holds.
 */
package com.m1905.mobilefree.fragment;

import com.android.volley.Response;

class EmptyResponseListener implements Response.Listener<String> {
	final NewsListFragment fragment;

	EmptyResponseListener(NewsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(String s) {
	}
}
