/*
 * Loads an overlay ad and makes sure its first material file is on disk before reporting it.
 * load() cancels any earlier request and asks the server through AdRequester. OverlayCallback
 * parses the reply and calls loadMaterial. loadMaterial either reports the ad at once when the
 * cached file is readable, or downloads it, and MaterialDownloadCallback reports the result. All
 * outcomes pass through forwarder, which prefixes errors for callback.
 */
package com.m1905.mobilefree.ad;

import android.content.Context;
import android.text.TextUtils;

import com.m1905.lib.http.DownloadTask;
import com.m1905.mobilefree.ad.download.AdFileUtil;
import com.m1905.mobilefree.ad.download.AdHttpClient;
import com.m1905.mobilefree.ad.download.CacheKeyUtil;
import com.m1905.mobilefree.ad.entity.Ad;
import com.m1905.mobilefree.ad.entity.Ad.Mtr;

import java.io.File;

/**
 * 插播广告加载器，从服务端获取广告并下载本地。
 * 
 */
public class ItstLoader {
	private Context context;
	private String adSlot;
	private AdRequester requester;
	private AdHttpClient httpClient;
	private DownloadTask<File> downloadTask;
	/**
	 * Reads callback at each call, so replacing callback later changes where results go.
	 */
	AdLoadCallback2 forwarder = new AdLoaderCallbackForwarder(this);

	AdLoadCallback2 callback;

	public ItstLoader(Context context, String adSlot, AdLoadCallback2 callback) {
		this.context = context;
		this.adSlot = adSlot;
		this.callback = callback;
		httpClient = new AdHttpClient();
		// Sets the download client's retry count to 1.
		httpClient.setRetryCount(1);
	}

	/**
	 * Cancels any earlier download first, so only the newest ad's material can finish.
	 */
	final void loadMaterial(Ad ad) {
		cancelDownload();
		if (ad == null || ad.getMtr() == null || ad.getMtr().isEmpty()) {
			forwarder.onLoadError("没有广告");
			return;
		}
		// Only the first material is used; a null or URL-less first entry is reported as no ad
		// even if later ones exist.
		Mtr mtr = ad.getMtr().get(0);
		if (mtr == null || TextUtils.isEmpty(mtr.getUrl())) {
			forwarder.onLoadError("没有广告");
			return;
		}
		String key = CacheKeyUtil.getKey(mtr.getUrl());
		if (TextUtils.isEmpty(key)) {
			forwarder.onLoadError("广告地址错误");
			return;
		}
		String path = context.getCacheDir().getPath();
		// The file is named by the key alone, so the same URL reuses the same cached file.
		if (AdFileUtil.isReadableFile(path, key)) {
			forwarder.onLoaded(ad);
		} else {
			download(ad, mtr.getUrl(), key);
		}
	}

	private void download(Ad ad, String mtrUrl, String key) {
		File f = new File(context.getCacheDir(), key);
		downloadTask = httpClient.download(mtrUrl, f.getPath(), true, false,
				new MaterialDownloadCallback(this, ad));
	}

	private void cancelRequest() {
		if (requester != null) {
			requester.cancelRequest();
		}
	}

	private void cancelDownload() {
		if (downloadTask != null) {
			downloadTask.cancel();
		}
	}

	/**
	 * Cancels only the earlier request; a running download is cancelled when the next ad reaches
	 * loadMaterial.
	 */
	public void load() {
		cancelRequest();
		requester = new AdRequester(context, adSlot, new OverlayCallback(this), -1, -1);
		requester.load();
	}

	/**
	 * Stops both the request and any download; no callback is made for either.
	 */
	public void cancel() {
		cancelRequest();
		cancelDownload();
	}
}
