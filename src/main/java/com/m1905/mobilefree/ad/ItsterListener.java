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

	/** 素材已加载 */
	void onLoaded();

	/** 素材加载失败 */
	void onLoadFailed();
}
