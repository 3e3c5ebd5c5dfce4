package com.m1905.mobilefree.act;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.m1905.mobilefree.util.AppUtils;

/** A failed page: a toast over a filled grid, the error view over an empty one. */
class VideoListErrorListener implements Response.ErrorListener {
	final ShortVideoAct activity;

	VideoListErrorListener(ShortVideoAct activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.refreshGrid.onRefreshComplete();
		if (activity.videos.isEmpty()) {
			activity.refreshGrid.setVisibility(View.GONE);
			activity.showError(false, "");
		} else {
			AppUtils.showToast(activity, "网络不给力，请稍后再试！");
		}
	}
}
