/*
 * Connects the search view's events to the search screen: onDataChanged resets the screen to its
 * start view, onSubmit runs a search on non-empty text and onInput shows suggestions.
 */
package com.m1905.mobilefree.act;

import com.m1905.mobilefree.util.AppUtils;
import com.m1905.mobilefree.util.StringUtils;
import com.m1905.mobilefree.ui.SearchListener;

class SearchCallback implements SearchListener {

	private final SearchAct activity;

	SearchCallback(SearchAct activity) {
		this.activity = activity;
	}

	@Override
	public void onDataChanged() {
		activity.cancelSuggestRequest();
		activity.dismissProgress();
		// The suggestion list is refilled from the search history, and the empty-state flag
		// follows whether that history has entries.
		activity.suggestions.clear();
		activity.suggestions.addAll(activity.searchHistory.getAll());
		activity.suggestAdapter.notifyDataSetChanged();
		if (!activity.searchHistory.getAll().isEmpty()) {
			SearchAct.updateEmptyState(activity, true);
		} else {
			SearchAct.updateEmptyState(activity, false);
		}
        // Hot words are shown again only if some were loaded earlier; every other panel is hidden.
        if (!activity.hotWords.isEmpty()) {
            activity.setHotWordsVisible(true);
        }
		activity.setSuggestVisible(false);
		activity.setResultVisible(false);
		activity.setContentsVisible(false);
		activity.setEmptyVisible(false);
	}

	@Override
	public void onSubmit(String query) {
		if (!StringUtils.isEmpty(activity.searchView.getContent())) {
			SearchAct.doSearch(activity, activity.searchView.getContent());
		} else {
			AppUtils.showMessage(activity, "请输入搜索内容");
		}
	}

	@Override
	public void onInput(String query) {
		activity.showSuggestions();
	}
}
