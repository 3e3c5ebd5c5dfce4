/*
 * Links image loading to the FsView life cycle. A completed load starts the view with start(), and
 * a failed load removes it with dismiss(). The base listener's methods still run first.
 */
package com.m1905.mobilefree.ad;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class FsImageLoadCallback extends SimpleImageLoadingListener {
	final FsView fsView;

	FsImageLoadCallback(FsView fsView) {
		this.fsView = fsView;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		fsView.start();
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		super.onLoadingFailed(imageUri, view, failReason);
		fsView.dismiss();
	}

}
