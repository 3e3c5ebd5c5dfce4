/*
 * When hot words fail to load, falls back to a history-only start view: it refills suggestions
 * from the search history, sets the empty-state flag by whether history has entries, and hides the
 * hot-words panel along with every other panel.
 */
package com.m1905.mobilefree.act;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.m1905.mobilefree.util.Logger;

/**
 * 搜索热词获取失败。
 */
class SearchHotWordsErrorListener implements Response.ErrorListener {

	private final SearchAct activity;

	SearchHotWordsErrorListener(SearchAct activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
        Logger.logInfo("shibai");
		activity.dismissProgress();
		activity.suggestions.clear();
		activity.suggestions.addAll(activity.searchHistory.getAll());
		activity.suggestAdapter.notifyDataSetChanged();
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

	}
}
