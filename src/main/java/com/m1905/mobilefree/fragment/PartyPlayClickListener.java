/*
 * Plays the live party from the header's play button. It does this only once a page-1 response has
 * set liveParty and its URL is non-empty. It passes the URL, style 2 and the party title string to
 * the media player activity.
 */
package com.m1905.mobilefree.fragment;

import android.content.Intent;
import android.view.View;

import com.m1905.mobilefree.act.MediaPlayerAct;
import com.m1905.mobilefree.util.AppUtils;

class PartyPlayClickListener implements View.OnClickListener {
	final PartyFragment fragment;

	PartyPlayClickListener(PartyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0) {
		// liveParty stays null until the first successful page-1 response, so taps before that do
		// nothing.
		if (fragment.liveParty != null) {
			if (!AppUtils.isEmpty(fragment.liveParty.getUrl())) {
				Intent intent = new Intent(fragment.getActivity(),
						MediaPlayerAct.class);
				intent.putExtra("url", fragment.liveParty.getUrl());
				intent.putExtra("style", 2);
				intent.putExtra("title", "晚会");
				fragment.getActivity().startActivity(intent);
			}
		}
	}
}
