/*
 * On click, reloads the pay screen's WebView from the screen's url field, so the page restarts
 * from the address it was first given.
 */
package com.m1905.mobilefree.act;

import android.view.View;

/**
 * 点击后重新加载支付网页。
 */
class PayReloadClickListener implements View.OnClickListener {

	private final PayAct activity;

	PayReloadClickListener(PayAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.webView.loadUrl(activity.url);
	}
}
