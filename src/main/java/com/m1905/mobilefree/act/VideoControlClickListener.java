/*
 * Calls the host's loadNews on every tap, with no change to any view first.
 */
package com.m1905.mobilefree.act;

import android.view.View;

class VideoControlClickListener implements View.OnClickListener {
	
	final NewsDetailVideoAct host;
	
	VideoControlClickListener(NewsDetailVideoAct host) {
		this.host = host;
	}
	
	@Override
	public void onClick(View v) {
		host.loadNews();
	}

}
