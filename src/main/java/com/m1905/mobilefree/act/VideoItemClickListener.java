/*
 * Starts MediaPlayerAct for the tapped short video, passing its title, id, soon URL, share URL and
 * image as extras, with style 5.
 */
package com.m1905.mobilefree.act;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.m1905.mobilefree.dao.EShortVideo;

/** A short video plays in the player (style 5, with its related videos). */
class VideoItemClickListener implements AdapterView.OnItemClickListener {
	final ShortVideoAct activity;

	VideoItemClickListener(ShortVideoAct activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Expects the grid's adapter to hold only EShortVideo.ShortVideo.Video items; any other
		// type throws ClassCastException here.
		EShortVideo.ShortVideo.Video video = (EShortVideo.ShortVideo.Video) parent.getItemAtPosition(position);
		Intent intent = new Intent(activity, MediaPlayerAct.class);
		intent.putExtra("title", video.getTitle());
		intent.putExtra("videoid", video.getVideoid());
		intent.putExtra("url", video.getSoonUrl());
		intent.putExtra("shareurl", video.getShareurl());
		intent.putExtra("shareimg", video.getImg());
		intent.putExtra("style", 5);
		activity.startActivity(intent);
	}
}
