/*
 * Relays ad results to the AdController's current resourceListener, read at each call, and drops
 * them when it is null.
 */
package com.m1905.mobilefree.ad;

import com.m1905.mobilefree.ad.entity.Ad;

class ResourceCallbackForwarder implements AdResourceListener {

	final AdController controller;

	ResourceCallbackForwarder(AdController controller) {
		this.controller = controller;
	}

	@Override
	public void onAdResource(Ad ad, String mtrPath) {
		if (controller.resourceListener != null) {
			controller.resourceListener.onAdResource(ad, mtrPath);
		}
	}

	@Override
	public void onAdError(String msg) {
		if (controller.resourceListener != null) {
			// Prefixes errors, so "目标资源错误--mtr is null" arrives as "广告资源错误-目标资源错误--mtr is null".
			controller.resourceListener.onAdError("广告资源错误-" + msg);
		}
	}

}
