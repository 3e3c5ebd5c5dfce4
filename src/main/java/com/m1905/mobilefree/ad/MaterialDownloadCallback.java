/*
 * Reports the result of a material download back to ItstLoader through its forwarder.
 */
package com.m1905.mobilefree.ad;

import com.m1905.lib.exception.ErrorInfo;
import com.m1905.lib.http.DownloadResponse;
import com.m1905.lib.http.callback.AbstractFileCallback;
import com.m1905.mobilefree.ad.entity.Ad;

import java.io.File;

class MaterialDownloadCallback extends AbstractFileCallback<File> {

	final ItstLoader loader;

	/**
	 * The ad captured when the download began; it is what gets reported on success.
	 */
	private final Ad ad;

	MaterialDownloadCallback(ItstLoader itstLoader, Ad ad) {
		loader = itstLoader;
		this.ad = ad;
	}

	@Override
	public void onFailure(ErrorInfo e, String res) {
		// The forwarder prefixes this message before it reaches the loader's callback.
		loader.forwarder.onLoadError("广告下载失败");
	}

	@Override
	public void onSuccess(DownloadResponse<File> response) {
		// The downloaded file in the response is not checked; success alone counts.
		loader.forwarder.onLoaded(ad);
	}

}
