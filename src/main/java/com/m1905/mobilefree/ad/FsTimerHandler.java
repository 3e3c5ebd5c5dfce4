/*
 * Drives FsView's countdown with message 1, whose arg1 holds the remaining count.
 */
package com.m1905.mobilefree.ad;

import android.os.Handler;
import android.os.Message;

class FsTimerHandler extends Handler {
	final FsView fsView;

	FsTimerHandler(FsView fsView) {
		this.fsView = fsView;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			int time = msg.arg1;
			// While the count is positive it shows it and asks for the next tick with one less
			// after 1000 ms, so 3 shows 3, 2, 1 and then closes.
			if (time > 0) {
				fsView.setShowTime(time);
				fsView.scheduleShow(--time, 1000);
			} else {
				fsView.close();
			}
			break;
		}
		super.handleMessage(msg);
	}
}
