package com.m1905.mobilefree.media;

import android.graphics.PixelFormat;
import android.util.Log;
import android.view.SurfaceHolder;

class SurfaceCallbackHandler implements SurfaceHolder.Callback {
    final VideoView owner;

    SurfaceCallbackHandler(VideoView owner) {
        this.owner = owner;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format,
                               int w, int h) {
        Log.i("Time", "surfaceChanged:" + System.currentTimeMillis());
        // Surface width and height are kept in sarNum and sarDen.
        owner.sarNum = w;
        owner.sarDen = h;

        // Acts only with a player, targetState 3 and a surface matching the video size. A pending
        // seek runs before the start.
        boolean isValidState = (owner.targetState == 3);
        boolean hasValidSize = (owner.videoWidth == w && owner.videoHeight == h);
        if (owner.mediaPlayer != null && isValidState && hasValidSize) {
            if (owner.seekWhenReady != 0) {
                owner.seekTo(owner.seekWhenReady);
            }
            owner.start();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.i("Time", "surfaceCreated:" + System.currentTimeMillis());
        owner.surfaceHolder = holder;
        final SurfaceHolder sh = owner.surfaceHolder;
        // The transparent format is set before openVideo runs.
        sh.setFormat(PixelFormat.TRANSPARENT);
        owner.openVideo();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.i("Time", "surfaceDestroyed:" + System.currentTimeMillis());
        // after we return from this we can't use the surface any more
        owner.surfaceHolder = null;
        // The controller hides before the player is released.
        if (owner.mediaController != null) owner.mediaController.hideController();
        owner.releasePlayer(true);
    }
}
