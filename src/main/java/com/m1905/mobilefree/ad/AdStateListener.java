/*
 * Visibility callbacks for a view: one for being shown and one for being hidden.
 */
package com.m1905.mobilefree.ad;

/**
 * 视图的可见性监听。
 */
public interface AdStateListener {

    void onShow();

    void onHide();
}
