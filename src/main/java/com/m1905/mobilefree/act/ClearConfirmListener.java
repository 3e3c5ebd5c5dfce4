package com.m1905.mobilefree.act;

import android.view.View;

/** Confirmed: the search history is deleted and its panel hidden. */
class ClearConfirmListener implements View.OnClickListener {
	private final SearchAct activity;

	ClearConfirmListener(SearchAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.searchHistory.deleteAll();
		activity.suggestions.clear();
		activity.suggestAdapter.notifyDataSetChanged();
		SearchAct.updateEmptyState(activity, false);
	}
}
