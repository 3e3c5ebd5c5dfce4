/*
 * Reacts to control-bar events for MediaController. Play toggles playback and keeps the controls
 * up; a user drag seeks the player; seek completion shows the definition panel and hides the
 * controls; play end forces landscape.
 */
package com.m1905.mobilefree.media;

import android.content.pm.ActivityInfo;

import com.m1905.mobilefree.base.VideoActivity;
import com.m1905.mobilefree.util.Logger;

class MediaControlListener2 implements MediaControlListener {
    final MediaController controller;

    MediaControlListener2(MediaController controller) {
        this.controller = controller;
    }

    @Override
    public void onPlay() {
        controller.togglePlay();
        controller.show(MediaController.HIDE_DELAY);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStateChanged(int position, boolean fromUser) {
        // Only user drags seek, so bar updates made from code cause no seek.
        if (fromUser && controller.player != null) {
            Logger.logError("playerControl.seekTo((int) newposition)" + position);
            // The position is a per-mille value of the bar. For example, duration 120000 and
            // position 250 give 30000. The long cast keeps duration times position from
            // overflowing int.
            long newposition = (long) controller.player.getDuration() * position / 1000L;
            controller.player.seekTo((int) newposition);
            controller.controllerView.setCurrentTime((int) newposition);
        }
    }

    @Override
    public void onSeekComplete() {
        controller.definitionPanel.show(controller);
        controller.hideController();
    }

    @Override
    public void onPlayEnd() {
        ((VideoActivity) controller.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
}
