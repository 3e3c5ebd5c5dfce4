/*
 * Keeps VideoView's size fields in step with the player and resizes the surface only when both
 * sizes are nonzero.
 */
package com.m1905.mobilefree.media;

import android.media.MediaPlayer;

class VideoSizeChangeHandler implements MediaPlayer.OnVideoSizeChangedListener {
    final VideoView owner;

    VideoSizeChangeHandler(VideoView owner) {
        this.owner = owner;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Reads the size from mp, not from the width and height arguments.
        owner.videoWidth = mp.getVideoWidth();
        owner.videoHeight = mp.getVideoHeight();

        if (owner.videoWidth != 0 && owner.videoHeight != 0) {
            owner.getHolder().setFixedSize(owner.videoWidth, owner.videoHeight);
            owner.requestLayout();
        }
    }
}
