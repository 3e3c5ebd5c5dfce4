/*
 * Background task that parses the vipPlay playlist URL into playUrls and posts message 108 to the
 * handler only when the list is non-empty.
 */
package com.m1905.mobilefree.act;

import com.m1905.mobilefree.util.NetworkUtil;

class PlayUrlResolver implements Runnable {
	/**
	 * Holds the FilmInfoListener, so activity.activity reaches the film details activity.
	 */
	final FilmInfoListener activity;

	PlayUrlResolver(FilmInfoListener listener) {
		activity = listener;
	}

	@Override
	public void run() {
		activity.activity.playUrls = NetworkUtil
				.parsePlaylist(activity.activity.vipPlay.getPalyurl());
		if (activity.activity.playUrls != null
				&& !activity.activity.playUrls.isEmpty())
			activity.activity.handler.sendEmptyMessage(108);
	}
}
