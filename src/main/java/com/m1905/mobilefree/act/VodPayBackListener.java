/*
 * Back-button click handler that defers to the payment activity's onBackPressed.
 */
package com.m1905.mobilefree.act;

import android.view.View;

class VodPayBackListener implements View.OnClickListener {
	final VodPayAct activity;

	VodPayBackListener(VodPayAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
