package com.m1905.mobilefree.ad;

/**
 * 浏览器控制接口
 * 
 */
public interface BarControl {

	/** 是否已显示 */
	boolean isShown();

	/** 打开url */
	void openUrl(String url);
}
