/*
 * On message 1 picks the first screen after start-up: the splash ad when both an ad and its path
 * are set, otherwise the splash image when it is cached, otherwise the main screen. The start
 * screen then closes.
 */
package com.m1905.mobilefree.act;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.m1905.mobilefree.util.AppUtils;
import com.m1905.mobilefree.util.PrefsUtils;

/**
 * 启动页跳转：有广告先显示广告，其次闪图，否则进入主界面
 */
class StartHandler extends Handler {
	final StartAct activity;

	StartHandler(StartAct act) {
		activity = act;
	}

	@Override
	public void handleMessage(Message msg) {
		// Other message codes are ignored, and so is a start screen that is already closing, so no
		// second screen gets launched.
		if (msg.what != 1 || activity.isFinishing()) {
			return;
		}
		Intent intent;
		if (activity.ad != null && !TextUtils.isEmpty(activity.adUrl)) {
			intent = new Intent(activity, SplashAdAct.class);
			intent.putExtra("key_ad", activity.ad);
			intent.putExtra("key_path", activity.adUrl);
		} else if (AppUtils.isImageCached(PrefsUtils.getSplashImage(activity))) {
			intent = new Intent(activity, SplashAct.class);
		} else {
			intent = new Intent(activity, MainAct.class);
		}
		activity.startActivity(intent);
		// Finishing keeps the start screen out of the back stack.
		activity.finish();
	}
}
