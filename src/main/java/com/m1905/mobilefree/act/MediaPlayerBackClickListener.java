/*
 * Click listener that runs the media player activity's back-press handling on click.
 */
package com.m1905.mobilefree.act;

import android.view.View;

class MediaPlayerBackClickListener implements View.OnClickListener {
	final MediaPlayerAct activity;

	MediaPlayerBackClickListener(MediaPlayerAct act) {
		activity = act;
	}

	@Override
	public void onClick(View view) {
		activity.onBackPressed();
	}
}
