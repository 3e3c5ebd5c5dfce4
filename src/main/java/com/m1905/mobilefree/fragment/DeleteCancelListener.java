/*
 * Cancel button of the delete confirmation dialog; it only dismisses the dialog, so the selection
 * and edit mode stay as they were.
 */
package com.m1905.mobilefree.fragment;

import android.view.View;

import com.m1905.mobilefree.ui.ConfirmDialog;

class DeleteCancelListener implements View.OnClickListener {
    private final ConfirmDialog dialog;

    final CacheFragment host;

    DeleteCancelListener(CacheFragment cacheFragment, ConfirmDialog dialog) {
        this.host = cacheFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
