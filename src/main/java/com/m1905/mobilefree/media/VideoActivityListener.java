/*
 * Visibility callback for the video screen. Showing triggers a back press on the VideoActivity;
 * hiding brings the controls back, prepares the host's action and refreshes the title's collected
 * state.
 */
package com.m1905.mobilefree.media;

import com.m1905.mobilefree.base.VideoActivity;

class VideoActivityListener implements VisibilityListener {
    final MediaController controller;

    VideoActivityListener(MediaController controller) {
        this.controller = controller;
    }

    @Override
    public void onShow() {
        ((VideoActivity) controller.getContext()).onBackPressed();
    }

    @Override
    public void onHide() {
        controller.showController();
        ((PlayerHost) controller.getContext()).onPrepareAction();
        // Read after onPrepareAction, so it reflects whatever that call changed.
        controller.titleView.setCollected(((PlayerHost) controller.getContext()).isActionEnabled());
    }
}
