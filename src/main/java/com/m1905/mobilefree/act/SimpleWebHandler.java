/*
 * A message whose what equals the activity's loadingFlag shows the refresh spinner; any other
 * value hides it.
 */
package com.m1905.mobilefree.act;

import android.os.Handler;
import android.os.Message;

/**
 * 加载中显示刷新圈，加载完成后收起
 */
class SimpleWebHandler extends Handler {
	final SimpleWebAct activity;

	SimpleWebHandler(SimpleWebAct act) {
		activity = act;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.swipeLayout.setRefreshing(msg.what == activity.loadingFlag);
	}
}
