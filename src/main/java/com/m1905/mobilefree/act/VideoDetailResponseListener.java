/*
 * Success path of the video news detail request. It calls hideContentView, parses the JSON into
 * the activity's newsDetail field, and renders it. A null parse result, or an id of -1, counts as
 * a failed load and shows the load-error view instead.
 */
package com.m1905.mobilefree.act;

import com.android.volley.Response;
import com.m1905.mobilefree.parser.NewsJsonParser;
import com.m1905.mobilefree.util.Logger;

class VideoDetailResponseListener implements Response.Listener<String> {

	final NewsDetailVideoAct host;

	VideoDetailResponseListener(NewsDetailVideoAct host) {
		this.host = host;
	}

	@Override
	public void onResponse(String response) {
		host.hideContentView();
		Logger.logInfo(response);
		host.newsDetail = NewsJsonParser.parseNewsDetail(response);
		if (host.newsDetail != null) {
			if (host.newsDetail.getId() == -1) {
				if (host.newsType != 3) {
				}
				host.showLoadError(false, "");
			} else {
				host.renderNewsDetail();
			}
		} else {
			if (host.newsType != 3) {
			}
			host.showLoadError(false, "");
		}
	}

}
