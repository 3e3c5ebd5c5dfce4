/*
 * Requests search hot words, sending the common parameters as headers and a body with ps fixed at
 * 8, so every request asks for the same count.
 */
package com.m1905.mobilefree.act;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求搜索热词。
 */
class SearchHotWordsRequest extends StringRequest {

	private final SearchAct activity;

	SearchHotWordsRequest(SearchAct activity, int method, String url, Response.Listener responseListener,
                                 Response.ErrorListener errorListener) {
		super(method, url, responseListener, errorListener);
		this.activity = activity;
	}

	@Override
	public Map<String, String> getHeaders() {
		return AppContext.getInstance().getCommonParams();
	}

	@Override
	protected Map<String, String> getParams() {
		Map<String, String> params = new HashMap<String, String>();

		// 显示条数
		params.put("ps", "8");

		return params;
	}
}
