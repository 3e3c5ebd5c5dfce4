/*
 * Receiver that TipController drives to show, hint, clear, reset or hide tip text.
 */
package com.m1905.mobilefree.media;

public interface TipCallback {

    void onReset();

    void onShow(CharSequence text);

    void onHint(CharSequence text);

    void onClear();

    void onClearHint();

    void onHide();

}
