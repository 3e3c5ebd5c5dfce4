/*
 * Failure path of the news detail request: prints the Volley error, hides the fragment's loading
 * view, then shows its error view.
 */
package com.m1905.mobilefree.act;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class NewsDetailErrorListener implements Response.ErrorListener {

	final NewsDetailFragment host;

	NewsDetailErrorListener(NewsDetailFragment host) {
		this.host = host;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
		host.hideLoadingView();
		host.showErrorView(false, "");
	}

}
