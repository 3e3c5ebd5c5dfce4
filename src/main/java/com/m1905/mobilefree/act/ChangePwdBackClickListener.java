/*
 * Sends clicks on the change-password screen's back view to that activity's normal back handling.
 */
package com.m1905.mobilefree.act;

import android.view.View;

class ChangePwdBackClickListener implements View.OnClickListener {
	final ChangePwdAct activity;

	ChangePwdBackClickListener(ChangePwdAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
