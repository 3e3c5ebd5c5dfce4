/*
 * Click listener that goes through BindingMobileAct's onBackPressed, so any back handling that
 * activity overrides also runs.
 */
package com.m1905.mobilefree.act;

import android.view.View;

class BindingBackListener implements View.OnClickListener {
	final BindingMobileAct activity;

	BindingBackListener(BindingMobileAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
