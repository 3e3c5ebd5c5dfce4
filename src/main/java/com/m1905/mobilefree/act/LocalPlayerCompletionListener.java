/*
 * When local playback completes, shows a "playback finished" toast and finishes the local player
 * activity.
 */
package com.m1905.mobilefree.act;

import android.media.MediaPlayer;

import com.m1905.mobilefree.util.AppUtils;

class LocalPlayerCompletionListener implements MediaPlayer.OnCompletionListener {
	final LocalPlayerAct activity;

	LocalPlayerCompletionListener(LocalPlayerAct act) {
		activity = act;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		AppUtils.showToast(activity, "播放完毕");
		activity.finish();
	}
}
