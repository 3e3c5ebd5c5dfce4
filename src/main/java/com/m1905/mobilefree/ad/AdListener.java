package com.m1905.mobilefree.ad;

import com.m1905.mobilefree.ad.entity.Ad;

/**
 * 广告加载回调
 * 
 */
public interface AdListener {
	/**
	 * @param ad
	 *            广告
	 */
	void onAdLoaded(Ad ad, String adSlot);

	/**
	 * @param msg
	 *            错误信息
	 */
	void onAdError(String msg);
}
