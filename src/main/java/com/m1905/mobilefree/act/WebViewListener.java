/*
 * Keeps each clicked link in this web view by loading it here and returning true, so no outside
 * browser opens.
 */
package com.m1905.mobilefree.act;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 链接在本页面内打开
 */
class WebViewListener extends WebViewClient {
	final SimpleWebAct activity;

	WebViewListener(SimpleWebAct act) {
		activity = act;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
