package com.m1905.mobilefree.media;

import android.media.MediaPlayer;
import android.util.Log;

class PreparedHandler implements MediaPlayer.OnPreparedListener {
    final VideoView owner;

    PreparedHandler(VideoView videoView) {
        owner = videoView;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.i("Time", "预加载完毕：" + System.currentTimeMillis());
        // State 2 is set before the listeners run, so they observe it.
        owner.currentState = 2;

        if (owner.preparedListener != null) {
            owner.preparedListener.onPrepared(owner.mediaPlayer);
        }
        if (owner.mediaController != null) {
            owner.mediaController.setEnabled(true);
            owner.mediaController.onPrepared();
        }

        owner.videoWidth = mp.getVideoWidth();
        owner.videoHeight = mp.getVideoHeight();

        // Zero means no pending seek. The seek runs after the listeners are notified.
        int seekToPosition = owner.seekWhenReady;
        if (seekToPosition != 0) {
            owner.seekTo(seekToPosition);
        }

        // Both branches start when targetState is 3, but only a known nonzero size fixes the
        // surface size.
        if (owner.videoWidth != 0 && owner.videoHeight != 0) {
            owner.getHolder().setFixedSize(owner.videoWidth, owner.videoHeight);
            if (owner.targetState == 3) {
                owner.start();
            }
        } else {
            // The video size is not known yet; it may be reported later.
            if (owner.targetState == 3) {
                owner.start();
            }
        }
    }
}
