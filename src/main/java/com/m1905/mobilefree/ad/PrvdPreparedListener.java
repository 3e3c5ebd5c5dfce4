/*
 * Tells the PrvdView that its MediaPlayer has finished preparing.
 */
package com.m1905.mobilefree.ad;

import android.media.MediaPlayer;

class PrvdPreparedListener implements MediaPlayer.OnPreparedListener {
    final PrvdView view;

    PrvdPreparedListener(PrvdView view) {
        this.view = view;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        view.onPrepared();
    }
}
