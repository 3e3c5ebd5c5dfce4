/*
 * Back-button click handler that defers to the VIP activity's onBackPressed.
 */
package com.m1905.mobilefree.act;

import android.view.View;

class VipBackListener implements View.OnClickListener {
	final VipAct activity;

	VipBackListener(VipAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
