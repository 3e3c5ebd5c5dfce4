/*
 * Turns page load progress into messages for the pay screen's handler: message 0 for each progress
 * report below 100 and message -1 once loading reaches 100.
 */
package com.m1905.mobilefree.act;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 根据支付网页加载进度通知处理器。
 */
class PayWebChromeClient extends WebChromeClient {

	private final PayAct activity;

	PayWebChromeClient(PayAct activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress < 100) {
			activity.handler.sendEmptyMessage(0);
		}
		if (newProgress == 100) {
			activity.handler.sendEmptyMessage(-1);
		}
		super.onProgressChanged(view, newProgress);
	}
}
