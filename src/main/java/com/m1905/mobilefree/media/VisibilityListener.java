/*
 * Callbacks for something being shown or hidden.
 */
package com.m1905.mobilefree.media;

public interface VisibilityListener {
    void onShow();

    void onHide();
}
