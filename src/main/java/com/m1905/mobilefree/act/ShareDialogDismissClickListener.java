/*
 * Click listener for the share confirmation dialog that only dismisses it, without the share
 * request FilmShareClickListener makes.
 */
package com.m1905.mobilefree.act;

import android.view.View;

import com.m1905.mobilefree.ui.ConfirmDialog;

class ShareDialogDismissClickListener implements View.OnClickListener {
	final FilmDetailsAct activity;
	private final ConfirmDialog dialog;

	ShareDialogDismissClickListener(FilmDetailsAct act, ConfirmDialog dialog) {
		activity = act;
			this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
