/*
 * Success path of the video screen's picture list request. It hides the loading indicator, shows
 * the pager progress and stores the parsed list. On a non-null result it sets the counters to "1"
 * and "/N" and refills the shared pictures and picUrls lists in place, in the same order. A null
 * result shows a retry toast instead.
 */
package com.m1905.mobilefree.act;

import android.view.View;

import com.android.volley.Response;
import com.m1905.mobilefree.dao.Picture;
import com.m1905.mobilefree.parser.NewsJsonParser;
import com.m1905.mobilefree.util.Logger;
import com.m1905.mobilefree.util.ToastUtil;

import java.util.ArrayList;

class VideoPicListResponseListener implements Response.Listener<String> {

	final NewsDetailVideoAct host;

	VideoPicListResponseListener(NewsDetailVideoAct host) {
		this.host = host;
	}

	@Override
	public void onResponse(String response) {
		Logger.logInfo(response);
		host.picLoading.setVisibility(View.GONE);
		host.pagerProgress.setVisibility(View.VISIBLE);
		host.picList = NewsJsonParser.parsePicList(response);
		if (host.picList != null) {
			ArrayList<Picture> list = host.picList.getPictureList();
			host.picInfoLayout.setVisibility(View.VISIBLE);
			host.picIndexText.setText("1");
			host.picTotalText.setText("/" + list.size());
			host.pagerProgress.setProgress(0);
			// The range runs from 0 to size minus 1 so that the last page fills the bar; for
			// example, 3 pictures give a max of 2.
			host.pagerProgress.setMax(list.size() - 1);
			// The lists are cleared only when pictures arrived, so an empty list keeps the earlier
			// pager content.
			if(!list.isEmpty()) {
				host.pictures.clear();
				host.picUrls.clear();
			}
			host.pictures.addAll(list);
			for(int i = 0; i < list.size(); i++) {
				host.picUrls.add(list.get(i).getPicUrl());
			}
			host.picAdapter.notifyDataSetChanged();
		} else {
			ToastUtil.showShortToast(host, "图片获取失败，请稍候重试");
		}
		
	}

}
