/*
 * A pull-down on the web screen's swipe layout reloads the page through the activity's loadPage.
 */
package com.m1905.mobilefree.act;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 下拉刷新：重新加载网页
 */
class WebRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final SimpleWebAct activity;

	WebRefreshListener(SimpleWebAct act) {
		activity = act;
	}

	@Override
	public void onRefresh() {
		activity.loadPage();
	}
}
