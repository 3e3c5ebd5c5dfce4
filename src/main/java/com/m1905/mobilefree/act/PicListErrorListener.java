/*
 * Failure path of the picture list request. It prints the error, hides both the loading bar and
 * the page indicator, and shows a short retry toast. Pictures already in the pager stay.
 */
package com.m1905.mobilefree.act;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.m1905.mobilefree.util.ToastUtil;

class PicListErrorListener implements Response.ErrorListener {

	final NewsDetailFragment host;

	PicListErrorListener(NewsDetailFragment host) {
		this.host = host;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
		host.loadingBar.setVisibility(View.GONE);
		host.picLoadingBar.setVisibility(View.GONE);
		ToastUtil.showShortToast(host.getActivity(), "图片获取失败，请稍候重试");
	}

}
