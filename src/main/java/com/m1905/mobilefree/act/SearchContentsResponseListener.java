/*
 * Loads the full search contents for a keyword into the search screen. The response is parsed with
 * the keyword and current page into contentsResponse, copied into contentsList, and then one of
 * three layouts is chosen: a filled list, an empty-result message, or a failure message that
 * points to recommended films. The adapter is notified and the progress dismissed at the end,
 * whichever branch ran.
 */
package com.m1905.mobilefree.act;

import android.view.View;

import com.android.volley.Response;
import com.m1905.mobilefree.R;
import com.m1905.mobilefree.dao.Result;
import com.m1905.mobilefree.parser.SearchParser;
import com.m1905.mobilefree.pull_refresh_library.PullToRefreshBase.Mode;
import com.m1905.mobilefree.util.Logger;

class SearchContentsResponseListener implements Response.Listener<String> {

	/**
	 * Fixed at construction and passed to the parser together with the response.
	 */
	private final String keyword;

	private final SearchAct activity;

	SearchContentsResponseListener(SearchAct activity, String keyword) {
		this.activity = activity;
		this.keyword = keyword;
	}

	@Override
	public void onResponse(String response) {
        Logger.logWarning(response);
		activity.contentsResponse = SearchParser.loadSearchContentsDefault(activity,
				response, keyword, activity.page, true);
		if (activity.contentsResponse != null
				&& activity.contentsResponse.getResult() == Result.RESULT_OK) {
			// The list is replaced, not appended to, so each response replaces earlier results.
			activity.contentsList.clear();
			activity.contentsList.addAll(activity.contentsResponse.getLstSearchContents());
			if (activity.contentsList.isEmpty()) {
				SearchAct.updateEmptyState(activity, false);
				activity.setHotWordsVisible(false);
				activity.setSuggestVisible(false);
				activity.setResultVisible(true);
				activity.setContentsVisible(true);
				activity.setEmptyVisible(false);
				activity.contentsView.setVisibility(View.GONE);
				activity.contentsFooter.setVisibility(View.GONE);
				activity.contentsEmptyIcon
						.setBackgroundResource(R.drawable.loading_empty);
				activity.contentsEmptyText.setTextColor(activity.getResources()
						.getColor(R.color.reload));
				activity.contentsEmptyText.setText("很抱歉，没有搜索到相关结果");
			} else {
				SearchAct.updateEmptyState(activity, false);
				activity.setHotWordsVisible(false);
				activity.setSuggestVisible(false);
				activity.setResultVisible(true);
				activity.setContentsVisible(false);
				activity.setEmptyVisible(false);
				activity.contentsFooter.setVisibility(View.VISIBLE);
				// The count label shows how many items this response returned; for example 12
				// results show 12.
				activity.countText.setText(activity.contentsList.size() + "");
				activity.contentsView.setVisibility(View.VISIBLE);
				// Pull-to-refresh is turned off on the results list.
				activity.contentsView.setMode(Mode.DISABLED);
			}
		} else {
			// A null parse and a non-OK result both land here, with a longer message than the
			// empty-list case.
			SearchAct.updateEmptyState(activity, false);
			activity.setHotWordsVisible(false);
			activity.setSuggestVisible(false);
			activity.setResultVisible(true);
			activity.setContentsVisible(true);
			activity.setEmptyVisible(false);
			activity.contentsView.setVisibility(View.GONE);
			activity.contentsFooter.setVisibility(View.GONE);
			activity.contentsEmptyIcon
					.setBackgroundResource(R.drawable.loading_empty);
			activity.contentsEmptyText.setTextColor(activity.getResources()
					.getColor(R.color.reload));
			activity.contentsEmptyText.setText("很抱歉，没有搜索到相关结果，"
					+ "看看星河视频为您推荐的影片吧");
		}
		activity.contentsAdapter.notifyDataSetChanged();
		activity.dismissProgress();
	}
}
