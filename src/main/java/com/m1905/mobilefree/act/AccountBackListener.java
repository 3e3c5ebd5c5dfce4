/*
 * Click handler that sends every click on its view to the account management screen's normal back
 * handling.
 */
package com.m1905.mobilefree.act;

import android.view.View;

class AccountBackListener implements View.OnClickListener {
	final AccountManagementAct activity;

	AccountBackListener(AccountManagementAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		activity.onBackPressed();
	}
}
