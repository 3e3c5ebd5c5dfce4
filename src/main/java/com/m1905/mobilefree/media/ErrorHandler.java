/*
 * Handles MediaPlayer errors for VideoView: it logs the error, sets both states to -1 and records
 * an analytics event. It then lets the custom error listener, or failing that the media
 * controller, deal with it.
 */
package com.m1905.mobilefree.media;

import android.media.MediaPlayer;
import android.util.Log;

import com.m1905.mobilefree.util.AnalyticsEvents;
import com.m1905.mobilefree.util.PlaySource;

class ErrorHandler implements MediaPlayer.OnErrorListener {
    final VideoView owner;

    ErrorHandler(VideoView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
        Log.d(owner.logTag, "Error: " + framework_err + "," + impl_err);
        owner.currentState = -1;
        owner.targetState = -1;
        // Framework code 100 is counted as a server play error and every other code as local;
        // impl_err goes into the message.
        switch (framework_err) { // 播放出错后，统计出错的次数
            case 100://返回服务器出错
                AnalyticsEvents.onPlayError(owner.getContext(), PlaySource.SERVER, "error type:" + impl_err);
                break;
            default:
                AnalyticsEvents.onPlayError(owner.getContext(), PlaySource.LOCAL, "error type:" + impl_err);
                break;
        }
        /* If an error handler has been supplied, use it and finish. */
        if ((owner.errorListener != null) &&
                (owner.errorListener.onError(owner.mediaPlayer, framework_err, impl_err))) {
            return true;
        }

        // The controller path runs only when no listener is set or the listener returned false.
        if (owner.mediaController != null) {
            owner.mediaController.hideController();
            owner.mediaController.onPlayError(framework_err, impl_err);
        }
        // Returning true marks the error as handled, so MediaPlayer does not then call the
        // completion listener.
        return true;
    }
}
