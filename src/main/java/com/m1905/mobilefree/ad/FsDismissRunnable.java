package com.m1905.mobilefree.ad;

import android.view.View;

/**
 * Posted by FsView.dismiss after the hide callback: takes the ad view off the screen.
 */
class FsDismissRunnable implements Runnable {

	final FsView fsView;

	FsDismissRunnable(FsView fsView) {
		this.fsView = fsView;
	}

	@Override
	public void run() {
		fsView.setVisibility(View.GONE);
	}

}
