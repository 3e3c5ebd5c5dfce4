package com.m1905.mobilefree.ad;

import android.graphics.Bitmap;
import android.view.View;

import com.a.a.b.a.b;

/**
 * The Bitmap overload calls onLoaded and the failReason overload calls onLoadFailed, each after
 * the base class handling.
 */
class ItstMediaLoadCallback extends com.a.a.b.f.c {
	final ItstView itstView;

	ItstMediaLoadCallback(ItstView itstView) {
		this.itstView = itstView;
	}

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		super.a(imageUri, view, loadedImage);
		itstView.onLoaded();
	}

	@Override
	public void a(String imageUri, View view, b failReason) {
		super.a(imageUri, view, failReason);
		itstView.onLoadFailed();
	}
}
