/*
 * Keeps navigation inside the pay WebView and sends the same 0 and -1 handler messages
 * PayWebChromeClient uses: 0 when the screen's own url starts loading, -1 on a load error.
 */
package com.m1905.mobilefree.act;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PayWebViewClient extends WebViewClient {

	private final PayAct activity;

	PayWebViewClient(PayAct activity) {
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		if (url.equals(activity.url)) {
			activity.handler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		activity.handler.sendEmptyMessage(-1);
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// 在当前 WebView 中加载链接
		view.loadUrl(url);
		// Returning true after loading the url in this view stops the system from handing the link
		// to another app.
		return true;
	}
}
