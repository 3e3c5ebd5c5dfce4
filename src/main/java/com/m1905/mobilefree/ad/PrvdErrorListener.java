/*
 * Reports any MediaPlayer error to PrvdView.onPlayFailed and ignores the what and extra codes.
 */
package com.m1905.mobilefree.ad;

import android.media.MediaPlayer;

class PrvdErrorListener implements MediaPlayer.OnErrorListener {
    final PrvdView view;

    PrvdErrorListener(PrvdView view) {
        this.view = view;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        view.onPlayFailed();
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        return true;
    }
}
