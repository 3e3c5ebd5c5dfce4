/*
 * When playback completes, the media player activity goes on to play its selected video.
 */
package com.m1905.mobilefree.act;

import android.media.MediaPlayer;

class MediaPlayerCompletionListener implements MediaPlayer.OnCompletionListener {
	final MediaPlayerAct activity;

	MediaPlayerCompletionListener(MediaPlayerAct act) {
		activity = act;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		activity.playSelectedVideo();
	}
}
