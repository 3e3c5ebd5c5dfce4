/*
 * Retry click listener that reloads the media player's video from the activity's stored url.
 */
package com.m1905.mobilefree.act;

import android.view.View;

class MediaPlayerRetryClickListener implements View.OnClickListener {
	final MediaPlayerAct activity;

	MediaPlayerRetryClickListener(MediaPlayerAct act) {
		activity = act;
	}

	@Override
	public void onClick(View view) {
		activity.videoView.setVideoPath(activity.url);
	}
}
