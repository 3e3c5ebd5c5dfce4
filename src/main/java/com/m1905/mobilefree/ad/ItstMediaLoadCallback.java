/*
 * Reports image loading results to ItstView. A completed load calls onLoaded and a failed load
 * calls onLoadFailed. The base listener's methods run first in each case.
 */
package com.m1905.mobilefree.ad;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ItstMediaLoadCallback extends SimpleImageLoadingListener {
	final ItstView itstView;

	ItstMediaLoadCallback(ItstView itstView) {
		this.itstView = itstView;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		itstView.onLoaded();
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		super.onLoadingFailed(imageUri, view, failReason);
		itstView.onLoadFailed();
	}
}
