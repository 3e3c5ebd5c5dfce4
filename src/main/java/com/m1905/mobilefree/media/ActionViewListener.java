/*
 * Forwards a clicked view to the controller's context, but only when that context implements
 * ActionCallback; otherwise the click is ignored.
 */
package com.m1905.mobilefree.media;

import android.view.View;

class ActionViewListener implements ViewClickListener {
    final MediaController controller;

    ActionViewListener(MediaController controller) {
        this.controller = controller;
    }

    @Override
    public void onViewClick(View view) {
        if (controller.getContext() instanceof ActionCallback) {
            ((ActionCallback) controller.getContext()).onAction(view);
        }
    }
}
