/*
 * Closes the pay screen outright on click, calling finish instead of the back handling that
 * PayBackClickListener uses.
 */
package com.m1905.mobilefree.act;

import android.view.View;

class PayCloseClickListener implements View.OnClickListener {

	private final PayAct activity;

	PayCloseClickListener(PayAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
