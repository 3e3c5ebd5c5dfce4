/*
 * Shows a failure state in the suggestion area when the search-result request fails: the suggest
 * and empty panels become visible, the results list is hidden, and the other panels are turned
 * off.
 */
package com.m1905.mobilefree.act;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.m1905.mobilefree.R;
import com.m1905.mobilefree.util.NetworkUtil;

class SearchResultErrorListener implements Response.ErrorListener {

	private final SearchAct activity;

	SearchResultErrorListener(SearchAct activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
        activity.dismissProgress();
		SearchAct.updateEmptyState(activity, false);
		activity.setHotWordsVisible(false);
		activity.setSuggestVisible(true);
		activity.setResultVisible(false);
		activity.setContentsVisible(false);
		activity.setEmptyVisible(true);
		// The empty icon and text depend on the network check: a load-failed, tap-to-refresh
		// prompt when connected, and a no-network icon with a settings hint when not.
		if (NetworkUtil.isNetworkAvailable()) {
			activity.resultsView.setVisibility(View.GONE);
			activity.emptyIcon.setBackgroundResource(R.drawable.loading_empty);
			activity.emptyText.setTextColor(activity.getResources().getColor(
					R.color.reload));
			activity.emptyText.setText("加载失败，轻触刷新");
		} else {
			activity.resultsView.setVisibility(View.GONE);
			activity.emptyIcon
					.setBackgroundResource(R.drawable.loading_no_network);
			activity.emptyText.setTextColor(activity.getResources().getColor(
					R.color.reload));
			activity.emptyText.setText("您的网络还未连接噢，请检查网络设置");
		}
	}
}
