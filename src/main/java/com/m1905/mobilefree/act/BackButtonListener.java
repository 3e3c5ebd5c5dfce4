/*
 * Click listener that closes ThirdLoginAct directly through finish, without going through
 * onBackPressed.
 */
package com.m1905.mobilefree.act;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
	final ThirdLoginAct activity;

	BackButtonListener(ThirdLoginAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
