/*
 * Only dismisses SearchAct's confirmDialog, which must already be set when this click arrives.
 */
package com.m1905.mobilefree.act;

import android.view.View;

/** Not confirmed: the history stays. */
class ClearCancelListener implements View.OnClickListener {
	private final SearchAct activity;

	ClearCancelListener(SearchAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.confirmDialog.dismiss();
	}
}
