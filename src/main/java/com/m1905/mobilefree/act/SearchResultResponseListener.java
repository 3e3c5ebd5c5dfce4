/*
 * Shows search results inside the suggest panel. A parsed response replaces searchResults; an
 * empty list shows the empty panel with a no-results message and hides the results view, while a
 * non-empty list shows the results view and hides the empty panel.
 */
package com.m1905.mobilefree.act;

import android.view.View;

import com.android.volley.Response;
import com.m1905.mobilefree.R;
import com.m1905.mobilefree.dao.ESearch;
import com.m1905.mobilefree.parser.SearchParser;

class SearchResultResponseListener implements Response.Listener<String> {

	private final SearchAct activity;

	SearchResultResponseListener(SearchAct activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
        activity.dismissProgress();
		final ESearch search = SearchParser.parseSearch(response);
		// When parsing returns null, the list and panel visibility stay as they were; only the
		// progress is dismissed and the adapter notified.
		if (search != null) {
			activity.searchResults.clear();
			activity.searchResults.addAll(search.getLstSearch());
			if (activity.searchResults.isEmpty()) {
				SearchAct.updateEmptyState(activity, false);
				activity.setHotWordsVisible(false);
				activity.setSuggestVisible(true);
				activity.setResultVisible(false);
				activity.setContentsVisible(false);
				activity.setEmptyVisible(true);

				activity.resultsView.setVisibility(View.GONE);
				activity.emptyIcon.setBackgroundResource(R.drawable.loading_empty);
				activity.emptyText.setTextColor(activity.getResources()
						.getColor(R.color.reload));
				activity.emptyText.setText("无结果");
			} else {
				SearchAct.updateEmptyState(activity, false);
				activity.setHotWordsVisible(false);
				activity.setSuggestVisible(true);
				activity.setResultVisible(false);
				activity.setContentsVisible(false);
				activity.setEmptyVisible(false);
				activity.resultsView.setVisibility(View.VISIBLE);
			}
		}
		activity.resultAdapter.notifyDataSetChanged();
	}
}
