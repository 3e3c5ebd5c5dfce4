/*
 * When playback ends, sets both VideoView states to 5, hides the controller and notifies the
 * completion listener.
 */
package com.m1905.mobilefree.media;

import android.media.MediaPlayer;

class CompletionHandler implements MediaPlayer.OnCompletionListener {
    final VideoView owner;

    CompletionHandler(VideoView owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        owner.currentState = 5;
        owner.targetState = 5;
        if (owner.mediaController != null) {
            owner.mediaController.hideController();
        }
        if (owner.completionListener != null) {
            // Passes the VideoView's own player field, not the mp argument.
            owner.completionListener.onCompletion(owner.mediaPlayer);
        }
    }
}
