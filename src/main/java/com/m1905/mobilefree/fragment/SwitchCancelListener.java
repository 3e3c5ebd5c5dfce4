/*
 * Negative button of the non-Wi-Fi download dialog. It only dismisses the dialog, so the tapped
 * task keeps its state and no fetch starts.
 */
package com.m1905.mobilefree.fragment;

import android.view.View;

import com.m1905.mobilefree.ui.ConfirmDialog;

class SwitchCancelListener implements View.OnClickListener {
	final ItemClickListener itemListener;
	private final ConfirmDialog dialog;

	SwitchCancelListener(ItemClickListener itemListener, ConfirmDialog dialog) {
		this.itemListener = itemListener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
