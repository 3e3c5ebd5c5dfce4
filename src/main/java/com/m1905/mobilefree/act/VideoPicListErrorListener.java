/*
 * Failure path of the video screen's picture list request. It prints the error, hides the picture
 * loading indicator and shows a short retry toast. Pictures already in the pager stay.
 */
package com.m1905.mobilefree.act;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.m1905.mobilefree.util.ToastUtil;

class VideoPicListErrorListener implements Response.ErrorListener {

	final NewsDetailVideoAct host;

	VideoPicListErrorListener(NewsDetailVideoAct host) {
		this.host = host;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
		host.picLoading.setVisibility(View.GONE);
		ToastUtil.showShortToast(host, "图片获取失败，请稍候重试");
	}

}
