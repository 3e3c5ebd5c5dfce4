/*
 * Fills the search screen's hot words and start view from a hot-words response. A parsed result
 * replaces the hotWords list and shows the hot-words panel only when that list is non-empty; in
 * both cases the empty-state flag follows the search history. Whatever the parse gives,
 * suggestions are refilled from the history and both adapters are notified.
 */
package com.m1905.mobilefree.act;

import com.android.volley.Response;
import com.m1905.mobilefree.dao.EHotWords;
import com.m1905.mobilefree.parser.SearchParser;
import com.m1905.mobilefree.util.Logger;

class SearchHotWordsResponseListener implements Response.Listener<String> {

	private final SearchAct activity;

	SearchHotWordsResponseListener(SearchAct activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
        Logger.logInfo("chenggong");
		activity.dismissProgress();
		final EHotWords hotWordsList = SearchParser.loadHotWordsDefault(
				activity, response, true);
		// A null parse keeps the previous hot words and leaves panel visibility unchanged.
		if (hotWordsList != null) {
			activity.hotWords.clear();
			activity.hotWords.addAll(hotWordsList.getLstHotWords());
			Logger.logError(activity.hotWords);
			if (activity.hotWords.isEmpty()) {
				if (!activity.searchHistory.getAll().isEmpty()) {
					SearchAct.updateEmptyState(activity, true);
				} else {
					SearchAct.updateEmptyState(activity, false);
				}
				activity.setHotWordsVisible(false);
				activity.setSuggestVisible(false);
				activity.setResultVisible(false);
				activity.setContentsVisible(false);
				activity.setEmptyVisible(false);
			} else {
				if (!activity.searchHistory.getAll().isEmpty()) {
					SearchAct.updateEmptyState(activity, true);
				} else {
					SearchAct.updateEmptyState(activity, false);
				}
				activity.setHotWordsVisible(true);
				activity.setSuggestVisible(false);
				activity.setResultVisible(false);
				activity.setContentsVisible(false);
				activity.setEmptyVisible(false);
			}
		}
		activity.suggestions.clear();
		activity.suggestions.addAll(activity.searchHistory.getAll());
		activity.hotWordsAdapter.notifyDataSetChanged();
		activity.suggestAdapter.notifyDataSetChanged();
	}
}
