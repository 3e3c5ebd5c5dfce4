/*
 * Sends every touch on the player surface to the controller's gesture detector and always consumes
 * the event. When the detector leaves a finger-up unhandled, savedVolume and bufferingState are
 * reset so the next scroll chooses its mode again. If buffering is still in progress, the
 * buffering tip and its speed updates restart.
 */
package com.m1905.mobilefree.media;

import android.view.MotionEvent;
import android.view.View;

class MediaTouchListener implements View.OnTouchListener {
    final MediaController controller;

    MediaTouchListener(MediaController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean result = controller.gestureDetector.onTouchEvent(event);
        if (!result) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                    controller.savedVolume = -1;
                    controller.bufferingState = 0;

                    if (controller.buffering) {
                        controller.onShow("正在缓冲..");
                        // buffering speed update
                        controller.handler.sendMessage(controller.handler.obtainMessage(MediaController.MSG_BUFFERING));
                    }
                    break;
            }
        }

        return true;
    }
}
