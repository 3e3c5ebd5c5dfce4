/*
 * On success hides the loading layout, parses the body into the screen's recomResponse and redraws
 * the list; the parse must come before showRecomApps so the list reads the new data.
 */
package com.m1905.mobilefree.act;

import android.view.View;

import com.android.volley.Response;
import com.m1905.mobilefree.parser.ResponseParser;

/**
 * 成功获取推荐应用列表，刷新列表页面。
 */
class RecomAppResponseListener implements Response.Listener<String> {

	private final RecomAppAct activity;

	RecomAppResponseListener(RecomAppAct activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		activity.loadingLayout.setVisibility(View.GONE);
		activity.recomResponse = ResponseParser.parseRecomApp(response);
		activity.showRecomApps();
	}
}
