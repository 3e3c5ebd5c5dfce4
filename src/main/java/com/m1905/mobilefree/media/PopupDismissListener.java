/*
 * Shows the controller's controls again once the popup it listens to is dismissed.
 */
package com.m1905.mobilefree.media;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final MediaController controller;

    PopupDismissListener(MediaController controller) {
        this.controller = controller;
    }

    @Override
    public void onDismiss() {
        controller.showController();
    }
}
