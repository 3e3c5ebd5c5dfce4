/*
 * Drives the sign-in screen's progress bar from the web view's load progress, and switches the bar
 * to determinate mode.
 */
package com.m1905.mobilefree.act;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** The sign-in page's loading progress in the bar at the top. */
class ThirdLoginChromeClient extends WebChromeClient {
	final ThirdLoginAct activity;

	ThirdLoginChromeClient(ThirdLoginAct activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.progressBar.setIndeterminate(false);
		activity.progressBar.setProgress(newProgress);
		// At 100 the bar is set to GONE. Any lower value shows it again, so a new page reporting
		// 10 after a finished one brings the bar back.
		activity.progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
	}
}
