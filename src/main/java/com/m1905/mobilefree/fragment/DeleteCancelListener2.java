/*
 * Negative button of the delete confirmation dialog from DownloadListFragment.showDeleteDialog; it
 * only dismisses the dialog, keeping the selection and edit mode.
 */
package com.m1905.mobilefree.fragment;

import android.view.View;

import com.m1905.mobilefree.ui.ConfirmDialog;

class DeleteCancelListener2 implements View.OnClickListener {
	final DownloadListFragment fragment;
	private final ConfirmDialog dialog;

	DeleteCancelListener2(DownloadListFragment fragment, ConfirmDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
