package com.m1905.mobilefree.ad;

import com.m1905.mobilefree.ad.entity.Ad;

/**
 * 广告加载回调
 * 
 */
public interface AdLoadCallback2 {
	/**
	 * 调用该方法后ItstLoader停止操作
	 * 
	 * @param ad
	 *            广告
	 */
	void onLoaded(Ad ad);

	/**
	 * 调用该方法后ItstLoader停止操作
	 * 
	 * @param msg
	 *            错误信息
	 */
	void onLoadError(String msg);
}
