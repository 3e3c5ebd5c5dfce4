/*
 * Handler that turns queued gesture messages into click and long-click calls on a TouchImageView.
 * It holds the view weakly, so a pending message does not keep the view alive. Message what 0 is a
 * tap and what 1 is a long press. The longPressed flag, set by a long press, stops later taps from
 * reaching onClickListener.
 */
package com.m1905.mobilefree.imggallery;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class TouchClickHandler extends Handler {

    private final WeakReference<TouchImageView> viewRef;
    /**
     * This class only sets the flag to true; it is public so other code can reset it.
     */
    public boolean longPressed = false;

    TouchClickHandler(TouchImageView view) {
        viewRef = new WeakReference<TouchImageView>(view);
    }

    @Override
    public void handleMessage(Message message) {
        // what 0: single tap, what 1: long press
        TouchImageView view = viewRef.get();
        // A message that arrives after the view has been garbage collected is dropped.
        if (view == null) {
            return;
        }
        switch (message.what) {
            case 0:
                // performClick runs on every tap, even after a long press; only the custom
                // onClickListener is held back.
                view.performClick();
                if (view.onClickListener != null && !longPressed) {
                    view.onClickListener.onClick(view);
                }
                break;

            case 1:
                if (view.onLongClickListener != null) {
                    view.onLongClickListener.onLongClick(view);
                    // The flag is set only when a long-click listener exists.
                    longPressed = true;
                }
                break;
        }
    }
}
