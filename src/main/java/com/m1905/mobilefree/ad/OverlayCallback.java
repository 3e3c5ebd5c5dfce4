/*
 * Receives the overlay ad request's result for ItstLoader.
 */
package com.m1905.mobilefree.ad;

import com.m1905.mobilefree.ad.entity.Ad;
import com.m1905.mobilefree.ad.parse.AdJsonParser;
import com.m1905.mobilefree.util.Logger;

class OverlayCallback implements AdDataListener {
	final ItstLoader loader;

	OverlayCallback(ItstLoader loader) {
		this.loader = loader;
	}

	/**
	 * A failed request is passed on with its message.
	 */
	@Override
	public void onFailure(String msg) {
		loader.forwarder.onLoadError(msg);
	}

	@Override
	public void onSuccess(String response) {
		Logger.logError(response);
		// Parsing may yield null; loadMaterial then reports "没有广告".
		Ad ad = AdJsonParser.parseAd(response);
		loader.loadMaterial(ad);
	}

}
