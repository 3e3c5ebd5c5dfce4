package com.m1905.mobilefree.act;

import android.view.View;
import android.widget.AdapterView;

import com.m1905.mobilefree.dao.HotWords;

/** Searches for a hot word: it goes into the search box, then the results are asked for. */
class HotWordItemClickListener implements AdapterView.OnItemClickListener {
	private final SearchAct activity;

	HotWordItemClickListener(SearchAct activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String keyword = ((HotWords) parent.getItemAtPosition(position)).getTitle();
		activity.searchView.getEdt().setText(keyword);
		SearchAct.doSearch(activity, keyword);
	}
}
