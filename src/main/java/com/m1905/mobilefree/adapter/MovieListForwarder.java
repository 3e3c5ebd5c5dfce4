/*
 * Forwards selection changes to the history adapter's listener, read at call time, and drops them
 * when no listener is set.
 */
package com.m1905.mobilefree.adapter;

import com.m1905.mobilefree.dao.BaseMovie;

import java.util.List;

class MovieListForwarder implements MovieListCallback {
	final HistoryAdapter owner;

	MovieListForwarder(HistoryAdapter adapter) {
		owner = adapter;
	}

	@Override
	public void onSelectionChanged(List<BaseMovie> selected) {
		if (owner.listener != null) {
			owner.listener.onSelectionChanged(selected);
		}
	}
}
