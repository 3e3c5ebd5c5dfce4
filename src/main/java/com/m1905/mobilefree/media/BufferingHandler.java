/*
 * Stores each buffering percent on the VideoView for later reads, without a range check.
 */
package com.m1905.mobilefree.media;

import android.media.MediaPlayer;

class BufferingHandler implements MediaPlayer.OnBufferingUpdateListener {
    final VideoView owner;

    BufferingHandler(VideoView owner) {
        this.owner = owner;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        owner.bufferPercentage = percent;
    }
}
