/*
 * Success path of the detail request. It hides the loading view, parses the JSON into the
 * fragment's newsDetail field, and binds it. A null parse result, or a parsed id of -1, counts as
 * a failed load and shows the error view instead.
 */
package com.m1905.mobilefree.act;

import com.android.volley.Response;
import com.m1905.mobilefree.parser.NewsJsonParser;
import com.m1905.mobilefree.util.Logger;

class NewsDetailResponseListener implements Response.Listener<String> {

	final NewsDetailFragment host;

	NewsDetailResponseListener(NewsDetailFragment host) {
		this.host = host;
	}

	@Override
	public void onResponse(String response) {
		host.hideLoadingView();
		Logger.logInfo(response);
		host.newsDetail = NewsJsonParser.parseNewsDetail(response);
		if (host.newsDetail != null) {
			if (host.newsDetail.getId() == -1) {
				host.showErrorView(false, "");
			} else {
				host.bindNewsDetail();
			}
		} else {
			host.showErrorView(false, "");
		}
	}

}
