/*
 * Receives messages on the main thread for the directions screen; message 9999 closes the screen,
 * and all other codes are ignored.
 */
package com.m1905.mobilefree.act;

import android.os.Handler;
import android.os.Message;

import com.m1905.mobilefree.R;
import com.m1905.mobilefree.util.NetworkUtil;
import com.m1905.mobilefree.util.ToastUtil;

class DirectionsHandler extends Handler {

    final DirectionsAct activity;

    DirectionsHandler(DirectionsAct directionsAct) {
        this.activity = directionsAct;
    }
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 9999:
                // The toast only appears when the network is down, but finish() sits outside that
                // if, so the screen closes in both cases.
                if (!NetworkUtil.isNetworkAvailable())
                    ToastUtil.showCustomToast(
                            this.activity, 
                            this.activity.getResources().getString(R.string.app_exit));
                activity.finish();
                break;
            default:break;
        }
    }
}
