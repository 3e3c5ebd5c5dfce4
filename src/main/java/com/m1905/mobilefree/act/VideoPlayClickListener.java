/*
 * Play tap: shows the content view, refreshes the host's cache, and then reloads the news, in that
 * order.
 */
package com.m1905.mobilefree.act;

import android.view.View;

class VideoPlayClickListener implements View.OnClickListener {

	final NewsDetailVideoAct host;

	VideoPlayClickListener(NewsDetailVideoAct host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.showContentView();
		host.refreshCache();
		host.loadNews();
	}

}
