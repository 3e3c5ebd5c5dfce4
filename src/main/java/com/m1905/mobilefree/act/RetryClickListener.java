/*
 * Retry on the film details screen. It hides the error layout, both "more" controls and the cover,
 * shows the loading view, and then reloads through the host's loadData.
 */
package com.m1905.mobilefree.act;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	
	final OtherFilmDetailsAct host;
	
	RetryClickListener(OtherFilmDetailsAct host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.errorLayout.setVisibility(View.GONE);
		host.advanceMore.setVisibility(View.GONE);
		host.newsMore.setVisibility(View.GONE);
		host.loadingView.setVisibility(View.VISIBLE);
		host.coverImage.setVisibility(View.GONE);
		host.loadData();
	}

}
