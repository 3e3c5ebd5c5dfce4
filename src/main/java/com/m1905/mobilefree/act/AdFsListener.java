/*
 * Holds the splash activity and calls its navigateNext when the ad reports it was dismissed.
 */
package com.m1905.mobilefree.act;

import com.m1905.mobilefree.ad.SimpleAdCallback;

/**
 * 全屏广告消失后进入下一页
 */
class AdFsListener implements SimpleAdCallback {
	final SplashAdAct activity;

	AdFsListener(SplashAdAct act) {
		activity = act;
	}

	@Override
	public void onDismiss() {
		activity.navigateNext();
	}
}
