/*
 * Volley string request for history sync: the app's common parameters go as headers, and the user
 * code with bucket "playlog" as form fields.
 */
package com.m1905.mobilefree.sync;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.m1905.mobilefree.act.AppContext;

import java.util.HashMap;
import java.util.Map;

class HistorySyncRequest extends StringRequest {
	final RecordService service;
	private final String userId;

	HistorySyncRequest(final RecordService service, final int method, final String url,
			final Response.Listener historySyncListener, final Response.ErrorListener historySyncErrorListener,
			final String userId) {
		super(method, url, historySyncListener, historySyncErrorListener);
		this.service = service;
		this.userId = userId;
	}
	@Override
	public Map<String, String> getHeaders() {
		return AppContext.getInstance().getCommonParams();
	}

	/**
	 * Volley puts these fields in the body only for POST or PUT, so the caller's method must be
	 * one of those.
	 */
	@Override
	protected Map<String, String> getParams() {
		Map<String, String> params = new HashMap<String, String>();

		String bucketName = "playlog";
		params.put("user_code", this.userId);
		params.put("bucket", bucketName);

		return params;

	}
}
