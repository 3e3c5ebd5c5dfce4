/*
 * Forwards MediaPlayer playback completion to the PrvdView's onPlaybackComplete.
 */
package com.m1905.mobilefree.ad;

import android.media.MediaPlayer;

class PrvdCompletionListener implements MediaPlayer.OnCompletionListener {
    final PrvdView view;

    PrvdCompletionListener(PrvdView view) {
        this.view = view;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        view.onPlaybackComplete();
    }
}
