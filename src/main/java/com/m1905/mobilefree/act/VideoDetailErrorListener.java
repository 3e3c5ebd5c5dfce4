/*
 * Failure path of the video news detail request. It prints the error, calls hideContentView, then
 * shows the load-error view.
 */
package com.m1905.mobilefree.act;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class VideoDetailErrorListener implements Response.ErrorListener {

	final NewsDetailVideoAct host;

	VideoDetailErrorListener(NewsDetailVideoAct host) {
		this.host = host;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
		host.hideContentView();
		if (host.newsType != 3) {
		}
		host.showLoadError(false, "");
	}

}
