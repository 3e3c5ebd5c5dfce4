/*
 * Shows the error state of the contents panel when the contents request fails: the result and
 * contents panels stay visible but the list and its footer are hidden, and the empty icon and text
 * explain the failure.
 */
package com.m1905.mobilefree.act;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.m1905.mobilefree.R;
import com.m1905.mobilefree.util.NetworkUtil;

class SearchContentsErrorListener implements Response.ErrorListener {

	private final SearchAct activity;

	SearchContentsErrorListener(SearchAct activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
        activity.dismissProgress();
		SearchAct.updateEmptyState(activity, false);
		activity.setHotWordsVisible(false);
		activity.setSuggestVisible(false);
		activity.setResultVisible(true);
		activity.setContentsVisible(true);
		activity.setEmptyVisible(false);
		activity.contentsFooter.setVisibility(View.GONE);
		// The message depends on the network check: with a connection it shows a load-failed,
		// tap-to-refresh prompt; without one, a no-network icon and text asking the user to check
		// network settings.
		if (NetworkUtil.isNetworkAvailable()) {
			activity.contentsView.setVisibility(View.GONE);
			activity.contentsEmptyIcon
					.setBackgroundResource(R.drawable.loading_empty);
			activity.contentsEmptyText.setTextColor(activity.getResources()
					.getColor(R.color.reload));
			activity.contentsEmptyText.setText("加载失败，轻触刷新");
		} else {
			activity.contentsView.setVisibility(View.GONE);
			activity.contentsEmptyIcon
					.setBackgroundResource(R.drawable.loading_no_network);
			activity.contentsEmptyText.setTextColor(activity.getResources()
					.getColor(R.color.reload));
			activity.contentsEmptyText.setText("您的网络还未连接噢，请检查网络设置");
		}
	}
}
