/*
 * Runs the controller's delayed UI work on its handler, keyed by message code. This covers hiding
 * the controls, volume, seek and lead views, refreshing the buffering speed tip and the progress
 * display, and setting the music stream volume. The buffering and progress messages reschedule
 * themselves. Returning false lets the Handler's own handleMessage run as well.
 */
package com.m1905.mobilefree.media;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.m1905.mobilefree.util.AppUtils;

class MediaHandlerCallback implements Handler.Callback {
    final MediaController controller;

    MediaHandlerCallback(MediaController controller) {
        this.controller = controller;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MediaController.MSG_HIDE_CONTROLLER:
                controller.hideController();
                break;
            case MediaController.MSG_HIDE_VOLUME:
                controller.volumeView.setVisibility(View.GONE);
                break;
            case MediaController.MSG_HIDE_SEEK:
                controller.fastForwardView.setVisibility(View.GONE);
                break;
            case MediaController.MSG_HIDE_LEAD:
                controller.hideLead();
                break;
            case MediaController.MSG_BUFFERING:
                // buffering: show the received traffic of the last second as speed
                long traffic = AppUtils.getTotalRxKb(controller.getContext());
                // bufferStartTime holds the previous traffic reading, with -1 meaning none yet.
                // The difference between readings taken one second apart is the speed: 5200 then
                // 5350 shows 150kb/s. With no prior reading, a random value from 10 to 49 is
                // shown.
                if (controller.bufferStartTime != -1) {
                    controller.onShow("正在缓冲.." + (traffic - controller.bufferStartTime) + "kb/s");
                } else {
                    controller.onShow("正在缓冲.." + ((int) (Math.random() * 40) + 10) + "kb/s");
                }

                // Stored so the next tick can take the difference.
                controller.bufferStartTime = traffic;

                // Reschedules itself every 1000 ms until MSG_BUFFERING is removed from the handler.
                Message message = controller.handler.obtainMessage(MediaController.MSG_BUFFERING);
                controller.handler.sendMessageDelayed(message, 1000);

                break;
            case MediaController.MSG_PROGRESS:
                // progress update, aligned to the next full second
                if (controller.player != null) {
                    int pos = controller.updateProgress();
                    // The loop stops once the controls hide or playback stops. The delay lands the
                    // next tick on the next whole second: position 12300 waits 700.
                    if (controller.isControllerShown() && controller.player.isPlaying()) {
                        Message msg2 = controller.handler.obtainMessage(MediaController.MSG_PROGRESS);
                        controller.handler.sendMessageDelayed(msg2, 1000 - (pos % 1000));
                    }
                }
                break;
            case MediaController.MSG_VOLUME_CHANGED:
                int vol = msg.arg1;
                // arg1 carries the target level. Flag 0 sets it without showing the system volume
                // UI.
                controller.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, vol, 0);
                break;
        }

        return false;
    }
}
