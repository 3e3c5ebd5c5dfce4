/*
 * On a click, hides the lead view at once and cancels its scheduled hide, so no second hide runs
 * later.
 */
package com.m1905.mobilefree.media;

import android.view.View;

class MediaClickListener implements View.OnClickListener {
    final MediaController controller;

    MediaClickListener(MediaController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        // Also drops any pending MSG_HIDE_LEAD, which would call hideLead again.
        controller.hideLead();
        // The hasMessages check only guards the removal; removeMessages does nothing when no such
        // message is queued.
        if (controller.handler.hasMessages(MediaController.MSG_HIDE_LEAD)) {
            controller.handler.removeMessages(MediaController.MSG_HIDE_LEAD);
        }
    }
}
