/*
 * Click listener that only calls SearchAct.showClearDialog. It deletes nothing itself;
 * ClearConfirmListener does the deletion.
 */
package com.m1905.mobilefree.act;

import android.view.View;

/** Clearing the search history asks first. */
class HistoryClearClickListener implements View.OnClickListener {
	private final SearchAct activity;

	HistoryClearClickListener(SearchAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showClearDialog();
	}
}
