/*
 * Opens the player activity for a tapped trailer row. The row position indexes the host's
 * advanceVideos list, and that item's title, numeric video id, stream URL, share link and image go
 * into the intent as extras, with style fixed at 5.
 */
package com.m1905.mobilefree.act;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.m1905.mobilefree.dao.OtherFilmDetail;

class AdvanceVideoItemClickListener implements AdapterView.OnItemClickListener {

	final OtherFilmDetailsAct host;
	
	AdvanceVideoItemClickListener(OtherFilmDetailsAct host) {
		this.host = host;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		OtherFilmDetail.AdvanceVidel v = host.advanceVideos
				.get(position);
		Intent intent = new Intent(host, MediaPlayerAct.class);
		intent.putExtra("title", v.getTitle());
		// The id arrives as a string and falls back to 0 when it cannot be parsed, so "12" sends
		// 12 while "12a" or null sends 0.
		int videoId = 0;
		try {
			videoId = Integer.parseInt(v.getVideoid());
		} catch (Exception e) {
		}
		intent.putExtra("videoid", videoId);
		intent.putExtra("url", v.getSoonUrl());
		intent.putExtra("shareurl", v.getShareurl());
		intent.putExtra("shareimg", v.getImg());
		intent.putExtra("style", 5);
		host.startActivity(intent);
	}

}
