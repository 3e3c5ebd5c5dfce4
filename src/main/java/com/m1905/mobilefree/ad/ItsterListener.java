package com.m1905.mobilefree.ad;

/**
 * 广告通知
 * 
 */
public interface ItsterListener {
	/** 展现广告 */
	void onShown();

	/** 结束广告 */
	void onHidden();

	/** 广告点击 */
	void onAdClick();

	/** 关闭点击 */
	void onCloseClick();
}
