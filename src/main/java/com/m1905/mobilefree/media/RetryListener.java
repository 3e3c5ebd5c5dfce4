/*
 * Single-action callback fired when a retry is requested.
 */
package com.m1905.mobilefree.media;

public interface RetryListener {
    void onTrigger();
}
