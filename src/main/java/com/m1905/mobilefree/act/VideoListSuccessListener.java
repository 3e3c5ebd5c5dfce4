/*
 * Handles one page of the short-video list. The body is decrypted if it is not plain JSON and
 * parsed with Gson into activity.videoData, then merged into the shared videos list that the grid
 * adapter shows. pageIndex is the next page to ask for and grows only when a page brings videos.
 * At the end the grid shows if any videos are held, otherwise the error view.
 */
package com.m1905.mobilefree.act;

import android.view.View;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.m1905.mobilefree.dao.EShortVideo;
import com.m1905.mobilefree.dao.Result;
import com.m1905.mobilefree.util.AppUtils;
import com.m1905.mobilefree.util.JsonUtil;

import java.util.List;

/** Page 1 replaces the grid's videos, later pages are appended. */
class VideoListSuccessListener implements Response.Listener<String> {
	final ShortVideoAct activity;

	VideoListSuccessListener(ShortVideoAct activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		// The refresh and loading views stop first, whatever the outcome.
		activity.refreshGrid.onRefreshComplete();
		activity.hideLoading();
		// Cleared first, so a failed parse leaves null instead of the previous page's data.
		activity.videoData = null;
		try {
			activity.videoData = new Gson().fromJson(JsonUtil.decryptIfNotJson(response), EShortVideo.class);
		} catch (Exception e) {
			// an unreadable answer counts as a failed load
		}
		EShortVideo data = activity.videoData;
		if (data != null && data.getRes() != null && data.getRes().getResult() == Result.RESULT_OK && data.getData() != null) {
			List<EShortVideo.ShortVideo.Video> page = data.getData().getVideo();
			if (page != null && !page.isEmpty()) {
				// pageIndex 1 means a fresh load, so the old items are dropped first; after pages
				// 1 and 2 have loaded, pageIndex is 3 and the next page is appended.
				if (activity.pageIndex == 1) {
					activity.videos.clear();
				}
				activity.videos.addAll(page);
				activity.videoAdapter.notifyDataSetChanged();
				activity.pageIndex++;
			} else if (!activity.videos.isEmpty()) {
				AppUtils.showToast(activity, "暂无更多数据");
			}
		} else if (!activity.videos.isEmpty()) {
			AppUtils.showToast(activity, "加载失败");
		}
		if (activity.videos.isEmpty()) {
			activity.refreshGrid.setVisibility(View.GONE);
			// The first argument is true only when the answer could be parsed.
			activity.showError(data != null, "暂无视频");
		} else {
			activity.emptyView.setVisibility(View.GONE);
			activity.refreshGrid.setVisibility(View.VISIBLE);
		}
	}
}
