/*
 * Handler that turns message code 1 into a call to PrvdView.tick and ignores any other code.
 */
package com.m1905.mobilefree.ad;

import android.os.Handler;
import android.os.Message;

class PrvdViewHandler extends Handler {
    final PrvdView view;

    PrvdViewHandler(PrvdView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                view.tick();
                break;

            default:
                break;
        }
        // Handler's own handleMessage has an empty body, so this call only passes the message up.
        super.handleMessage(msg);
    }
}
