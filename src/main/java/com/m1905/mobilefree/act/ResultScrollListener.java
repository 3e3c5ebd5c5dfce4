/*
 * Hides the search screen's soft keyboard as soon as the results list starts to move.
 */
package com.m1905.mobilefree.act;

import android.widget.AbsListView;

/** Scrolling the results puts the keyboard away. */
class ResultScrollListener implements AbsListView.OnScrollListener {
	private final SearchAct activity;

	ResultScrollListener(SearchAct activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Touch scrolling and flinging both count; going back to idle does nothing.
		if (scrollState != SCROLL_STATE_IDLE) {
			activity.hideKeyboard();
		}
	}

	/**
	 * Required by the interface; the scroll position is not needed here.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
