/*
 * Loads one ad for a slot and hands its ad data and local material file path to an
 * AdResourceListener. load() cancels any pending request or download. If the latest stored record
 * has a recent cached file, load() delivers that record at once and then always requests a fresh
 * ad from the server. Server JSON reaches loadAdJson, which picks a material URL and downloads it
 * into the cache dir. All results pass through forwarder. The warm flag stays true only when
 * nothing was delivered from cache, and it decides whether failures are reported.
 */
package com.m1905.mobilefree.ad;

import android.content.Context;
import android.text.TextUtils;

import com.m1905.lib.http.DownloadTask;
import com.m1905.mobilefree.ad.download.AdFileUtil;
import com.m1905.mobilefree.ad.download.AdHttpClient;
import com.m1905.mobilefree.ad.download.AdRecordDao;
import com.m1905.mobilefree.ad.download.CacheKeyUtil;
import com.m1905.mobilefree.ad.entity.Ad;
import com.m1905.mobilefree.ad.entity.Ad.Mtr;
import com.m1905.mobilefree.ad.entity.AdRecord;
import com.m1905.mobilefree.ad.parse.AdJsonParser;

import java.io.File;
import java.util.Iterator;
import java.util.List;

/**
 * 广告加载控制器
 * 
 */
public class AdController {
	private String adSlot;
	Context context;
	AdRecordDao recordDao;
	AdResourceListener resourceListener;
	/**
	 * Every result goes through this wrapper, which reads resourceListener at call time, so
	 * setResourceListener also affects callbacks already in flight.
	 */
	AdResourceListener forwarder = new ResourceCallbackForwarder(this);
	private AdRequester requester;
	private AdHttpClient httpClient;
	private DownloadTask<File> downloadTask;

	public AdController(Context context) {
		this(context, "", null);
	}

	public AdController(Context context, String adSlot,
			AdResourceListener resourceListener) {
		this.context = context;
		this.adSlot = adSlot;
		this.resourceListener = resourceListener;

		recordDao = new AdRecordDao(context);
		httpClient = new AdHttpClient();
	}

	/**
	 * Errors are reported only when warm is true; when a cached ad has already reached the
	 * listener, a failed refresh stays silent.
	 */
	final void loadAdJson(String adJson, boolean warm) {
		if (TextUtils.isEmpty(adJson)) {
			if (warm)
				forwarder.onAdError("目标资源错误--ad json is null");
			return;
		}
		Ad ad = AdJsonParser.parseAd(adJson);
		if (ad == null) {
			if (warm)
				forwarder.onAdError("目标资源错误--ad json is wrong");
			return;
		}

		// Takes the first material with a non-empty URL and skips null entries and blank URLs.
		List<Mtr> mtrList = ad.getMtr();
		String mtrUrl = "";
		if (mtrList != null) {
			Iterator<Mtr> it = mtrList.iterator();
			if (it != null) {
				while (it.hasNext()) {
					Mtr mtr = it.next();
					if (mtr != null && !TextUtils.isEmpty(mtr.getUrl())) {
						mtrUrl = mtr.getUrl();
						break;
					}
				}
			}
		}
		if (TextUtils.isEmpty(mtrUrl)) {
			if (warm)
				forwarder.onAdError("目标资源错误--mtr is null");
			return;
		}

		// The time prefix gives each download its own file name, e.g. time 123 plus key "k" gives
		// "123k" in the cache dir.
		String mname = System.currentTimeMillis() + CacheKeyUtil.getKey(mtrUrl);
		File file = new File(context.getCacheDir(), mname);
		downloadTask = httpClient.download(mtrUrl, file.getPath(), true, false,
				new AdMtrDownloadCallback(this, adJson, mname, warm, ad));

	}

	private void requestAd(boolean warm) {
		requester = new AdRequester(context, adSlot, new AdJsonCallback(this,
				warm), -2, -2);
		requester.load();
	}

	private void cancelPending() {
		if (requester != null) {
			requester.cancelRequest();
		}
		if (downloadTask != null) {
			downloadTask.cancel();
		}
	}

	public void load() {
		cancelPending();
		boolean warm = true;
		AdRecord record = recordDao.queryLatest(2);
		if (record != null && !TextUtils.isEmpty(record.getAdJson())
				&& !TextUtils.isEmpty(record.getMtrAddr())) {
			String path = context.getCacheDir().getPath();
			String key = record.getMtrAddr();
			// The cached file is looked up by the stored material address used as a file name in
			// the cache dir.
			if (AdFileUtil.isFileRecent(path, key)) {
				warm = false;
				String mtrPath = new File(context.getCacheDir(), key).getPath();
				forwarder.onAdResource(AdJsonParser.parseAd(record.getAdJson()),
						mtrPath);
			}
		}
		// Runs whether or not the cache was used, so a fresh ad is always requested.
		requestAd(warm);
	}

	public void setResourceListener(AdResourceListener l) {
		resourceListener = l;
	}

	public void setAdSlot(String adSlot) {
		this.adSlot = adSlot;
	}
}
