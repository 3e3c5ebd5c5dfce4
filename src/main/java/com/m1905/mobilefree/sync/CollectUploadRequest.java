/*
 * Builds the POST request to the add URL that uploads pending favorites. Headers are AppContext's
 * common parameters. The form carries the user code, bucket "collect", and data made by
 * RecordService.buildUploadJson from the same movie list that CollectUploadListener clears on
 * success.
 */
package com.m1905.mobilefree.sync;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.m1905.mobilefree.act.AppContext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class CollectUploadRequest extends StringRequest {
	final RecordService service;
	private final String userId;
	private final List movies;

	CollectUploadRequest(final RecordService service, final int method, final String syncAddUrl,
			final Response.Listener collectUploadListener, 
			final Response.ErrorListener collectUploadErrorListener, final String userId,
			final List collects) {
		super(method, syncAddUrl, collectUploadListener,
				collectUploadErrorListener);
		this.service = service;
		this.userId = userId;
		movies = collects;
	}
	@Override
	public Map<String, String> getHeaders() {
		return AppContext.getInstance().getCommonParams();
	}

	@Override
	protected Map<String, String> getParams() {
		Map<String, String> params = new HashMap<String, String>();

		String bucketName = "collect";
		params.put("user_code", userId);
		params.put("bucket", bucketName);
		// Volley calls getParams when it builds the body, so the JSON reflects the movie objects
		// at send time.
		params.put("data",
				service.buildUploadJson(movies, bucketName));

		return params;

	}
}
