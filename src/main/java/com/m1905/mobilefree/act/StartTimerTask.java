/*
 * Runs the start screen's setup in a fixed order: services, analytics, push, ads, and device
 * registration last.
 */
package com.m1905.mobilefree.act;

/**
 * 启动页任务：初始化后台服务、统计、推送、广告，并注册设备
 */
class StartTimerTask implements Runnable {
	final StartAct activity;

	StartTimerTask(StartAct act) {
		activity = act;
	}

	@Override
	public void run() {
		activity.initServices();
		activity.configureAnalytics();
		activity.initPush();
		activity.initAds();
		activity.registerAccount();
	}
}
