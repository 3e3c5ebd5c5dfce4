/*
 * Closes the web screen when the title bar's back button is tapped, without walking back through
 * the page history.
 */
package com.m1905.mobilefree.act;

import android.view.View;

/**
 * 标题栏返回：关闭网页
 */
class WebBackClickListener implements View.OnClickListener {
	final SimpleWebAct activity;

	WebBackClickListener(SimpleWebAct act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
