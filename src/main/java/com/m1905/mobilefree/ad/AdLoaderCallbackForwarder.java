/*
 * Relays load results to the ItstLoader's current callback, read at call time, and drops them when
 * it is null.
 */
package com.m1905.mobilefree.ad;

import com.m1905.mobilefree.ad.entity.Ad;

class AdLoaderCallbackForwarder implements AdLoadCallback2 {
	final ItstLoader loader;

	AdLoaderCallbackForwarder(ItstLoader loader) {
		this.loader = loader;
	}

	@Override
	public void onLoaded(Ad ad) {
		if (loader.callback != null) {
			loader.callback.onLoaded(ad);
		}
	}

	@Override
	public void onLoadError(String msg) {
		if (loader.callback != null) {
			// Prefixes every error, e.g. "没有广告" becomes "广告资源错误-没有广告".
			loader.callback.onLoadError("广告资源错误-" + msg);
		}
	}

}
