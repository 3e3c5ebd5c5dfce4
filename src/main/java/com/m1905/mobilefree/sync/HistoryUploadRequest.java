/*
 * Builds the POST request to the add URL that uploads pending play-history rows. Headers are
 * AppContext's common parameters, and the form body is built in getParams.
 */
package com.m1905.mobilefree.sync;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.m1905.mobilefree.act.AppContext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class HistoryUploadRequest extends StringRequest {
	final RecordService service;
	private final String userId;
	private final List movies;

	HistoryUploadRequest(final RecordService service, final int method,
			final String val, final Response.Listener listener,
			final Response.ErrorListener errorListener, final String userId,
			final List lstBaseMovie) {
		super(method, val, listener, errorListener);
		this.service=service;
		this.userId = userId;
		movies = lstBaseMovie;
	}

	@Override
	public Map<String, String> getHeaders() {
		return AppContext.getInstance().getCommonParams();
	}

	@Override
	protected Map<String, String> getParams() {
		Map<String, String> params = new HashMap<String, String>();

		// The bucket name selects the history store on the server and is also passed to
		// buildUploadJson, which only checks that it is not empty.
		String bucketName = "playlog";
		params.put("user_code", userId);
		params.put("bucket", bucketName);
		params.put("data",
				service.buildUploadJson(movies, bucketName));
		// Unlike the favorites upload, this form also sends object_name "cms-vip" and a new random
		// UUID as v each time getParams runs.
		params.put("object_name", "cms-vip");
		params.put("v", UUID.randomUUID().toString());

		return params;

	}
}
