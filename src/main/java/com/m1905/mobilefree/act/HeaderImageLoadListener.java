/*
 * Image-loading callback for the host's cover view. When the bitmap arrives,
 * AppUtils.toBackgroundBitmap turns it into the view's background and a fixed drawable resource
 * becomes the foreground image. The started, failed and cancelled callbacks are empty, so after a
 * failure the cover keeps whatever it showed before.
 */
package com.m1905.mobilefree.act;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;

import com.m1905.mobilefree.util.AppUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class HeaderImageLoadListener implements ImageLoadingListener {
	
	final OtherFilmDetailsAct host;
	
	HeaderImageLoadListener(OtherFilmDetailsAct host) {
		this.host = host;
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@SuppressLint("NewApi")
	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		// setBackground exists only from API 16 (Jelly Bean); older devices use the deprecated
		// setBackgroundDrawable, and the NewApi suppression covers the newer call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			host.coverImage.setBackground(new BitmapDrawable(host.getResources(), AppUtils
					.toBackgroundBitmap(loadedImage)));
		} else {
			host.coverImage
					.setBackgroundDrawable(new BitmapDrawable(host.getResources(), AppUtils
							.toBackgroundBitmap(loadedImage)));
		}
		host.coverImage.setImageResource(2130837633);
	}

	@Override
	public void onLoadingFailed(String imageUri,
			View view, FailReason failReason) {
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

}
