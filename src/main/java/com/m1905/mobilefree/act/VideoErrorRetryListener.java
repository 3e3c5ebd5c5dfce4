package com.m1905.mobilefree.act;

import android.view.View;

/** A tap on the error view loads the videos again. */
class VideoErrorRetryListener implements View.OnClickListener {
	final ShortVideoAct activity;

	VideoErrorRetryListener(ShortVideoAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.clear();
		activity.cancelRequests();
		activity.loadVideos();
	}
}
