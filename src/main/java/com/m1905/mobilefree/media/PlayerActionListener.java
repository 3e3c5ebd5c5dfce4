/*
 * Start, pause and stop callbacks for player events.
 */
package com.m1905.mobilefree.media;

public interface PlayerActionListener {
    void onStart();

    void onPause();

    void onStop();
}
