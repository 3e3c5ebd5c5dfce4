package com.m1905.mobilefree.ad;

import android.graphics.Bitmap;
import android.view.View;

import com.a.a.b.a.b;

/**
 * The Bitmap overload starts the FsView; the failReason overload dismisses it. Both run the base
 * handling first.
 */
class FsImageLoadCallback extends com.a.a.b.f.c {
	final FsView fsView;

	FsImageLoadCallback(FsView fsView) {
		this.fsView = fsView;
	}

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		super.a(imageUri, view, loadedImage);
		fsView.start();
	}

	@Override
	public void a(String imageUri, View view, b failReason) {
		super.a(imageUri, view, failReason);
		fsView.dismiss();
	}

}
