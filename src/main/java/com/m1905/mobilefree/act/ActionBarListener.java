package com.m1905.mobilefree.act;

import android.view.View;

/** Back button of the search screen's action bar. */
class ActionBarListener implements View.OnClickListener {
	private final SearchAct activity;

	ActionBarListener(SearchAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
