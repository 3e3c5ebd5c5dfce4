package com.m1905.mobilefree.act;

import android.view.View;

/** A tap on the suggestions' empty or error view asks for the suggestions again. */
class SuggestEmptyClickListener implements View.OnClickListener {
	private final SearchAct activity;

	SuggestEmptyClickListener(SearchAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showSuggestions();
	}
}
