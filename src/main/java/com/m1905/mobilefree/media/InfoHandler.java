/*
 * Forwards MediaPlayer info events to the VideoView's info listener and to its media controller,
 * which gets only the what code.
 */
package com.m1905.mobilefree.media;

import android.media.MediaPlayer;

class InfoHandler implements MediaPlayer.OnInfoListener {
    final VideoView owner;

    InfoHandler(VideoView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int arg1, int arg2) {
        if (owner.infoListener != null) {
            owner.infoListener.onInfo(mp, arg1, arg2);
        }
        if (owner.mediaController != null) {
            owner.mediaController.onInfo(arg1);
        }

        // Reports the event as handled on every path.
        return true;
    }
}
