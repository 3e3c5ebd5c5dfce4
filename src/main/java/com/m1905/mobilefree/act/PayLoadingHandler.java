/*
 * Controls the pay screen's progress bar through messages. A what of 0 shows it, -1 hides it, and
 * any other code leaves it alone. Visibility is set only when it differs, so repeated messages
 * change nothing.
 */
package com.m1905.mobilefree.act;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class PayLoadingHandler extends Handler {
	
	final PayAct activity;
	
	PayLoadingHandler(PayAct activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			if (activity.progressBar.getVisibility() != View.VISIBLE) {
				activity.progressBar.setVisibility(View.VISIBLE);
			}
		} else if (msg.what == -1) {
			if (activity.progressBar.getVisibility() != View.GONE) {
				activity.progressBar.setVisibility(View.GONE);
			}
		}
		super.handleMessage(msg);
	}

}
