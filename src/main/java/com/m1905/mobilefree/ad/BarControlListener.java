package com.m1905.mobilefree.ad;

/**
 * PrvdView sends these from its buttons and skips the calls when no listener is set.
 */
public interface BarControlListener {
	/** 退出全屏 */
	void exitFullScreen();

	/** 关闭广告 */
	void close();

	/** 点击标题栏 */
	void onTitleClick();

	/** 打开广告链接 */
	void openUrl(String cu);

	/** 进入全屏 */
	void enterFullScreen();
}
