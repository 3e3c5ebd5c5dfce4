/*
 * Callbacks for play, pause, seek, state-change and end events.
 */
package com.m1905.mobilefree.media;

public interface MediaControlListener {

    void onPlay();

    void onStateChanged(int state, boolean isShowing);

    void onPause();

    void onSeekComplete();

    void onPlayEnd();
}
