package com.m1905.mobilefree.act;

import com.m1905.mobilefree.util.Logger;
import com.m1905.mobilefree.util.PrefsUtils;

import java.io.File;

class MainSplashDownloadCallback extends com.m1905.a.e.a.d<File> {
	final MainAct activity;
	private final String savePath;

	MainSplashDownloadCallback(MainAct act, String s) {
		activity = act;
		savePath = s;
	}

	@Override
	public void a(com.m1905.a.d.c error, String s) {
		Logger.logWarning((new StringBuilder()).append("闪图下载失败：").append(s).toString());
	}

	@Override
	public void a(com.m1905.a.e.h<File> response) {
		PrefsUtils.saveVersionPicPath(activity, savePath);
		Logger.logError("闪图下载成功");
	}
}
