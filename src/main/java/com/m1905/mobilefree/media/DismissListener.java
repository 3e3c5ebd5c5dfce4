/*
 * Single-method callback notified on dismissal.
 */
package com.m1905.mobilefree.media;

public interface DismissListener {
    void onDismiss();
}
