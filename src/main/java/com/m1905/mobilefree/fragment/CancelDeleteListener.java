/*
 * Negative button of the delete confirmation dialog: it closes the dialog and leaves the selection
 * and the list as they were.
 */
package com.m1905.mobilefree.fragment;

import android.view.View;

class CancelDeleteListener implements View.OnClickListener {

    final MyCollectFragment fragment;

    CancelDeleteListener(MyCollectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.confirmDialog.dismiss();
    }
}
