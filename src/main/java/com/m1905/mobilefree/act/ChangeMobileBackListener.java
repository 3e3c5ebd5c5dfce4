/*
 * Click listener that sends every click on its view to the owning ChangeMobileAct's back-press
 * handling.
 */
package com.m1905.mobilefree.act;

import android.view.View;

/**
 * 返回按钮点击监听器
 */
class ChangeMobileBackListener implements View.OnClickListener {

	final ChangeMobileAct activity;

	ChangeMobileBackListener(ChangeMobileAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}

}
