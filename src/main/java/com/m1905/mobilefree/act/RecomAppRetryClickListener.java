/*
 * On click, starts the recommended-apps request again through the screen's requestRecomApps
 * method.
 */
package com.m1905.mobilefree.act;

import android.view.View;

/**
 * 点击后重新请求推荐应用。
 */
class RecomAppRetryClickListener implements View.OnClickListener {

	private final RecomAppAct activity;

	RecomAppRetryClickListener(RecomAppAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.requestRecomApps();
	}
}
