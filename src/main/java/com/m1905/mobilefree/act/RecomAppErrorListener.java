/*
 * When the recommended-apps request fails, hides the loading layout and still calls showRecomApps,
 * which renders whatever recomResponse currently holds.
 */
package com.m1905.mobilefree.act;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 请求推荐应用失败。
 */
class RecomAppErrorListener implements Response.ErrorListener {

	private final RecomAppAct activity;

	RecomAppErrorListener(RecomAppAct activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.loadingLayout.setVisibility(View.GONE);
		activity.showRecomApps();
	}
}
