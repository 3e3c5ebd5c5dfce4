/*
 * Runs a search with the search view's current text when it is non-empty, otherwise asks the user
 * to enter something; SearchCallback.onSubmit applies the same check.
 */
package com.m1905.mobilefree.act;

import android.view.View;

import com.m1905.mobilefree.util.AppUtils;
import com.m1905.mobilefree.util.StringUtils;

/**
 * 点击“搜索”按钮，请求搜索内容。
 */
class SearchButtonClickListener implements View.OnClickListener {

	private final SearchAct activity;

	SearchButtonClickListener(SearchAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!StringUtils.isEmpty(activity.searchView.getContent())) {
			SearchAct.doSearch(activity, activity.searchView.getContent());
		} else {
			AppUtils.showMessage(activity, "请输入搜索内容");
		}
	}
}
