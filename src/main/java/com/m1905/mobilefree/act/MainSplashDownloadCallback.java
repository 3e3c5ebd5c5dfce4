/*
 * File download callback for the splash picture. A failure only logs a warning with its message. A
 * success stores the constructor's save path in preferences without reading the response.
 */
package com.m1905.mobilefree.act;

import com.m1905.lib.exception.ErrorInfo;
import com.m1905.lib.http.DownloadResponse;
import com.m1905.lib.http.callback.AbstractFileCallback;
import com.m1905.mobilefree.util.Logger;
import com.m1905.mobilefree.util.PrefsUtils;

import java.io.File;

class MainSplashDownloadCallback extends AbstractFileCallback<File> {
	final MainAct activity;
	private final String savePath;

	MainSplashDownloadCallback(MainAct act, String savePath) {
		activity = act;
		this.savePath = savePath;
	}

	@Override
	public void onFailure(ErrorInfo error, String s) {
		Logger.logWarning((new StringBuilder()).append("闪图下载失败：").append(s).toString());
	}

	@Override
	public void onSuccess(DownloadResponse<File> response) {
		PrefsUtils.saveVersionPicPath(activity, savePath);
		Logger.logError("闪图下载成功");
	}
}
