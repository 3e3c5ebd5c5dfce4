/*
 * A Volley string request for the video news detail. getHeaders supplies AppContext's common
 * parameters as the headers of every call.
 */
package com.m1905.mobilefree.act;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

class VideoDetailRequest extends StringRequest {

	final NewsDetailVideoAct host;

	VideoDetailRequest(NewsDetailVideoAct host, int method,
			String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.host = host;
	}

	@Override
	public Map<String, String> getHeaders() {
		return AppContext.getInstance().getCommonParams();
	}

}
