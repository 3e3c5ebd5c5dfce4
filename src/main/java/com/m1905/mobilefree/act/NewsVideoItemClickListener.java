/*
 * Opens the player activity for a tapped news video row, taking the item at that position in the
 * host's newsVideos list. It passes the numeric id, title, stream URL, share link and image as
 * extras, with style fixed at 5.
 */
package com.m1905.mobilefree.act;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.m1905.mobilefree.dao.OtherFilmDetail;

class NewsVideoItemClickListener implements AdapterView.OnItemClickListener {

	final OtherFilmDetailsAct host;
	
	NewsVideoItemClickListener(OtherFilmDetailsAct host) {
		this.host = host;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		OtherFilmDetail.NewsVideo n = host.newsVideos.get(position);
		Intent intent = new Intent(host, MediaPlayerAct.class);
		// Stays 0 when the string id is null or not numeric, for example "abc".
		int videoId = 0;
		try {
			videoId = Integer.parseInt(n.getVideoid());
		} catch (Exception e) {
		}
		intent.putExtra("videoid", videoId);
		intent.putExtra("title", n.getTitle());
		intent.putExtra("url", n.getSoonUrl());
		intent.putExtra("shareurl", n.getShareurl());
		intent.putExtra("shareimg", n.getImg());
		intent.putExtra("style", 5);
		host.startActivity(intent);
	}

}
