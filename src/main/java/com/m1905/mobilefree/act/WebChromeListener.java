/*
 * Reports load progress to the activity's handler: loadingFlag below 100, invalidValue at 100, so
 * the spinner can be shown or hidden.
 */
package com.m1905.mobilefree.act;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 网页加载进度：加载中与加载完成分别通知处理器
 */
class WebChromeListener extends WebChromeClient {
	final SimpleWebAct activity;

	WebChromeListener(SimpleWebAct act) {
		activity = act;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.handler.sendEmptyMessage(newProgress < 100 ? activity.loadingFlag : activity.invalidValue);
		super.onProgressChanged(view, newProgress);
	}
}
