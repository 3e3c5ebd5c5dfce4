package com.m1905.mobilefree.ad;

import com.m1905.mobilefree.ad.entity.Ad;

import java.io.File;

/**
 * The overload taking a message reports download failure. The one taking the response reports
 * success with the ad captured at construction.
 */
class MaterialDownloadCallback extends com.m1905.a.e.a.d<File> {

	final ItstLoader loader;

	private final Ad ad;

	MaterialDownloadCallback(ItstLoader itstLoader, Ad ad) {
		loader = itstLoader;
		this.ad = ad;
	}

	@Override
	public void a(com.m1905.a.d.c e, String res) {
		loader.forwarder.onLoadError("广告下载失败");
	}

	@Override
	public void a(com.m1905.a.e.h<File> response) {
		loader.forwarder.onLoaded(ad);
	}

}
