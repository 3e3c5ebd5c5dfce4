/*
 * Click listener that sends clicks to the login screen's back-press handling.
 */
package com.m1905.mobilefree.act;

import android.view.View;

class LoginBackClickListener implements View.OnClickListener {
	final LoginAndRegisterAct activity;

	LoginBackClickListener(LoginAndRegisterAct act) {
		activity = act;
	}

	@Override
	public void onClick(View view) {
		activity.onBackPressed();
	}
}
