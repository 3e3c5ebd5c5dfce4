/*
 * Retry action that hides the controller's error view and tells the host that the controls are
 * hidden. The context must implement PlayerHost, or the cast fails.
 */
package com.m1905.mobilefree.media;

import android.view.View;

class HideRetryListener implements RetryListener {
    final MediaController controller;

    HideRetryListener(MediaController controller) {
        this.controller = controller;
    }

    @Override
    public void onTrigger() {
        controller.errorView.setVisibility(View.GONE);
        ((PlayerHost) controller.getContext()).onControlsHidden();
    }
}
