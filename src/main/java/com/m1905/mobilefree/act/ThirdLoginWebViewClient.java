package com.m1905.mobilefree.act;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The sign-in page of the other site ends by going to its ReturnUrl (Member/otherLogin with the mauth
 * field). That page is not shown: the same path is asked of the app's server, which answers the account.
 */
class ThirdLoginWebViewClient extends WebViewClient {
	private static final String RETURN_URL = "http://m.mapps.example/Member/otherLogin";
	final ThirdLoginAct activity;

	ThirdLoginWebViewClient(ThirdLoginAct activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith(RETURN_URL)) {
			view.stopLoading();
			activity.clearCookies();
			activity.requestPage(url.substring("http://m.mapps.example/".length()));
			return true;
		}
		return false;
	}
}
