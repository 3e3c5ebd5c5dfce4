/*
 * Turns gestures on the player into actions: a single tap toggles the controls, a double tap
 * toggles play, and a scroll adjusts volume or seeks. controller.bufferingState records which mode
 * a scroll has locked into: 0 is undecided, 1 is volume, 2 is seek. MediaTouchListener resets it
 * to 0 when the finger lifts.
 */
package com.m1905.mobilefree.media;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

class MediaGestureListener extends GestureDetector.SimpleOnGestureListener {
    final MediaController controller;

    MediaGestureListener(MediaController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return super.onDown(e);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        Log.i("onScroll", "e1-" + e1.getX() + ":" + e1.getY() + "e2-" + e2.getX() + ":" + e2.getRawY() + "=distanceX" + distanceX + ":" + distanceY);
        float dx = Math.abs(distanceX);
        float dy = Math.abs(distanceY);
        Log.i("isAdjustAudio", "isAdjustAudio:" + controller.bufferingState);

        // The first scroll event of a gesture picks the mode from its dominant axis. Later events
        // stay in that mode even if the finger changes direction.
        switch (controller.bufferingState) {
            case 0:
                // 判断为滑动声音
                if (dx < dy) {
                    controller.bufferingState = 1;
                    // The amount is 3 times the vertical distance from the gesture's start to the
                    // current point, divided by seekDivisorLand. Upward motion is positive: 100 px
                    // up with a divisor of 300 gives 1.0.
                    controller.adjustVolume(3 * (e1.getY() - (int) e2.getY()) / controller.seekDivisorLand);
                } else {
                    // 滑动进度条
                    controller.bufferingState = 2;
                    // distanceX is the previous x minus the current x, so a negative value means
                    // the finger moved right, which seeks forward. Zero does not seek.
                    if (distanceX < 0) {
                        controller.seekForward(dx);
                    } else if (distanceX > 0) {
                        controller.seekBackward(dx);
                    }
                }

                break;
            case 1:
                controller.adjustVolume(3 * (e1.getY() - (int) e2.getY()) / controller.seekDivisorLand);
                break;
            case 2:
                if (distanceX < 0) {
                    controller.seekForward(dx);
                } else if (distanceX > 0) {
                    controller.seekBackward(dx);
                }
                break;
        }

        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        controller.toggleControls();
        return super.onSingleTapUp(e);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Returning true consumes the double tap.
        controller.togglePlay();
        return true;
    }
}
