/*
 * Turns a pull-to-refresh gesture on a recommendation grid into message code 1 on
 * RecommendItemFragment's shared static handler, which the handler's owner acts on.
 */
package com.m1905.mobilefree.fragment;

import android.widget.GridView;

import com.m1905.mobilefree.pull_refresh_library.PullToRefreshBase;

class GridRefreshListener implements
		PullToRefreshBase.OnRefreshListener<GridView> {
	final RecommendItemFragment fragment;

	GridRefreshListener(RecommendItemFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<GridView> grids) {
		// The handler is static, so this goes to whichever handler the most recent newInstance
		// call stored, not one tied to this fragment.
		RecommendItemFragment.handler.sendEmptyMessage(1);
	}
}
