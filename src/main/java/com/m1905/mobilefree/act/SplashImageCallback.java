/*
 * Image-loader callback for the splash picture: after a successful load the main screen opens once
 * splashDelay has passed; after a failure it opens at once.
 */
package com.m1905.mobilefree.act;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 闪图显示后停留 splashDelay 再进入主界面；加载失败直接进入
 */
class SplashImageCallback extends SimpleImageLoadingListener {
	final SplashAct activity;

	SplashImageCallback(SplashAct act) {
		activity = act;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// The Handler binds to the looper of the thread that runs this callback, and the delay is
		// in milliseconds, so a splashDelay of 2000 keeps the image up for two seconds.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				activity.startMainAct();
			}
		}, activity.splashDelay);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		activity.startMainAct();
	}
}
