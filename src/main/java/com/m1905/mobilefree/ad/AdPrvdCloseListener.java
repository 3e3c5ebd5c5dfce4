/*
 * Closes an AdPrvdView: it marks the view disabled and hides it, then notifies its
 * adPrvderListener if one is set.
 */
package com.m1905.mobilefree.ad;

import android.view.View;

class AdPrvdCloseListener implements AdPrvdCallback {
    final AdPrvdView view;

    AdPrvdCloseListener(AdPrvdView view) {
        this.view = view;
    }

    @Override
    public void onClose() {
        // Disabled and hidden first, so the view is already off when the outer listener runs.
        view.enabled = false;
        view.setVisibility(View.GONE);
        if (view.adPrvderListener != null) {
            view.adPrvderListener.onClose();
        }
    }
}
