/*
 * Fires ad tracking URLs as GET requests through one shared AdHttpClient. Each request gets its
 * own callback that keeps its URL, so a failure is logged together with it; successful answers are
 * ignored.
 */
package com.m1905.mobilefree.ad;

import android.text.TextUtils;

import com.m1905.lib.exception.ErrorInfo;
import com.m1905.lib.http.DownloadResponse;
import com.m1905.lib.http.callback.AbstractFileCallback;
import com.m1905.lib.http.client.HttpMethod;
import com.m1905.mobilefree.ad.download.AdHttpClient;
import com.m1905.mobilefree.util.Logger;

/**
 * Sends ad tracking URLs (show, click, close) as GET requests; the answers are not used.
 */
class AdMonitor {
	private static final AdHttpClient client = new AdHttpClient();

	static void send(String[] urls) {
		// A null array sends nothing. Empty or null entries are skipped one at a time, so a blank
		// URL does not stop the rest.
		if (urls == null) {
			return;
		}
		for (String url : urls) {
			if (!TextUtils.isEmpty(url)) {
				client.execute(HttpMethod.GET, url, new MonitorCallback(url));
			}
		}
	}

	static class MonitorCallback extends AbstractFileCallback<String> {
		private final String url;

		MonitorCallback(String url) {
			this.url = url;
		}

		@Override
		public void onSuccess(DownloadResponse<String> response) {
		}

		@Override
		public void onFailure(ErrorInfo error, String msg) {
			Logger.logWarning("ad tracking failed: " + url + " " + msg);
		}
	}
}
