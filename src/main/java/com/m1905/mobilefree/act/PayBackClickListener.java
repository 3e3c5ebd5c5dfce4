/*
 * Routes a click to the pay screen's own back handling, so the on-screen back button and the
 * system back key behave the same.
 */
package com.m1905.mobilefree.act;

import android.view.View;

/**
 * 点击返回按钮，执行返回操作。
 */
class PayBackClickListener implements View.OnClickListener {

	private final PayAct activity;

	PayBackClickListener(PayAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
