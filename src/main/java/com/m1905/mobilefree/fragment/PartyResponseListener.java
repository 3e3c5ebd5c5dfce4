/*
 * Applies a parsed party response to PartyFragment. It replaces the list and live party on page 1,
 * appends on later pages and chooses the tip message before calling showResult.
 */
package com.m1905.mobilefree.fragment;

import com.android.volley.Response;
import com.m1905.mobilefree.dao.EParty;
import com.m1905.mobilefree.dao.Result;
import com.m1905.mobilefree.parser2.PartyParser;

class PartyResponseListener implements Response.Listener<String> {
	/**
	 * The page this request asked for. It is copied to fragment.page only on success.
	 */
	private final int page;
	final PartyFragment fragment;

	PartyResponseListener(PartyFragment fragment, int page) {
		this.fragment = fragment;
		this.page = page;
	}

	@Override
	public void onResponse(String response) {
		String message = "";
		EParty party = PartyParser.parseParty(response);
		// A null parse or a non-OK result leaves movies, page and liveParty unchanged and only
		// sets the failure message.
		if (party != null && party.getResult() == Result.RESULT_OK) {
			fragment.page = page;
			if (fragment.page == 1) {
				// Page 1 replaces earlier content, so a pull-down refresh does not duplicate rows.
				fragment.movies.clear();
				fragment.liveParty = party.getLiveParty();
			}
			if (party.getLstVideos().isEmpty()) {
				// The no-data message is shown only if movies ends up empty, because showResult
				// shows tips only for an empty list.
				message = "暂无数据";
			}
			fragment.movies.addAll(party.getLstVideos());
		} else {
			message = "加载失败，轻触刷新";
		}
		// The message carries the outcome here, and it is an empty string when videos arrived.
		fragment.showResult(true, message);
	}
}
