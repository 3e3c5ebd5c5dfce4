/*
 * Click listener that dismisses the dialog handed to its constructor whenever a view it is
 * attached to is clicked.
 */
package com.m1905.mobilefree.act;

import android.app.Dialog;
import android.view.View;

class AccountDialogDismissListener implements View.OnClickListener {
	final AccountManagementAct activity;
	private final Dialog dialog;

	AccountDialogDismissListener(AccountManagementAct act, Dialog dialog) {
		activity = act;
			this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
