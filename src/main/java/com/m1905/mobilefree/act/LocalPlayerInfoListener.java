/*
 * Parses the network video detail for the downloaded film, keyed by its filmId as an integer, then
 * has the activity switch source.
 */
package com.m1905.mobilefree.act;

import com.android.volley.Response;
import com.m1905.mobilefree.parser.MovieParser;

class LocalPlayerInfoListener implements Response.Listener<String> {
	final LocalPlayerAct activity;

	LocalPlayerInfoListener(LocalPlayerAct act) {
		activity = act;
	}

	@Override
	public void onResponse(String s) {
		// A non-numeric filmId makes Integer.valueOf throw before any detail is stored.
		activity.vodDetail = MovieParser.loadVodVideoDetail(activity, s,
				Integer.valueOf(activity.downloadInfo.filmId).intValue());
		activity.switchSource();
	}
}
