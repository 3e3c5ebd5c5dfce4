/*
 * Callback run when an ad closes; PlaybackAdCallback implements it.
 */
package com.m1905.mobilefree.media;

public interface AdCloseListener {
    void onAdClosed();
}
