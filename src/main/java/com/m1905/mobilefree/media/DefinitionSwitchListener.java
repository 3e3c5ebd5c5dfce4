/*
 * Handles a definition choice by index. It restarts playback at the current position in the chosen
 * definition, shows a waiting tip, clears any error view, and reports the choice to analytics.
 */
package com.m1905.mobilefree.media;

import android.view.View;

import com.m1905.mobilefree.util.AnalyticsEvents;
import com.m1905.mobilefree.util.VideoResolution;

class DefinitionSwitchListener implements ProgressListener {
    final MediaController controller;

    DefinitionSwitchListener(MediaController controller) {
        this.controller = controller;
    }

    @Override
    public void onProgress(int index) {
        // With no player attached nothing happens, not even the tip.
        if (controller.player != null) {
            // The position is read before switchDefinition and passed into it, so the new
            // definition resumes where the old one was.
            int pos = controller.player.getCurrentPosition();
            controller.controllerView.setSelectPid(index);
            controller.player.switchDefinition(index, pos);
            controller.onShow("正在切换,请稍等..");

            // 暂停
            if (controller.errorView.isShown()) {
                // If an error view was showing, it is hidden and the player is left paused.
                controller.player.pause();
                controller.errorView.setVisibility(View.GONE);
            }

            // 画质
            switch (index) {
                // Indexes 0, 1 and 2 map to HIGH, MID and LOW. Any other index still switches the
                // definition but records no analytics event.
                case 0:
                    AnalyticsEvents.onPlayResolution(controller.getContext(), VideoResolution.HIGH);
                    break;
                case 1:
                    AnalyticsEvents.onPlayResolution(controller.getContext(), VideoResolution.MID);
                    break;
                case 2:
                    AnalyticsEvents.onPlayResolution(controller.getContext(), VideoResolution.LOW);
                    break;
            }
        }
    }
}
