/*
 * Both outcomes end in scheduleNavigation, so the start screen moves on whether or not an ad
 * loaded.
 */
package com.m1905.mobilefree.act;

import com.m1905.mobilefree.ad.AdResourceListener;
import com.m1905.mobilefree.ad.entity.Ad;
import com.m1905.mobilefree.util.Logger;

/**
 * 启动广告加载结果：记下广告和素材路径，然后安排跳转
 */
class AdLoadListener implements AdResourceListener {
	final StartAct activity;

	AdLoadListener(StartAct act) {
		activity = act;
	}

	@Override
	public void onAdResource(Ad ad, String resource) {
		// The ad and its resource are stored on the activity before navigation is scheduled, so
		// they are set by the time the next step runs.
		activity.ad = ad;
		activity.adUrl = resource;
		activity.scheduleNavigation();
	}

	@Override
	public void onAdError(String msg) {
		Logger.logWarning(msg);
		activity.scheduleNavigation();
	}
}
