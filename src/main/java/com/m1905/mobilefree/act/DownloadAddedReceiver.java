/*
 * Broadcast receiver that reports the result of adding a film to the download cache. For the
 * add-download action, it shows a success or failure toast and then has the film details activity
 * refresh its download state.
 */
package com.m1905.mobilefree.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.m1905.mobilefree.util.AppUtils;

class DownloadAddedReceiver extends BroadcastReceiver {
	final FilmDetailsAct activity;

	DownloadAddedReceiver(FilmDetailsAct act) {
		activity = act;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.m1905.movie.add_download")) {
			// A missing isSucceed extra counts as failure because of the false default.
			if (intent.getBooleanExtra("isSucceed", false))
				AppUtils.showToast(activity, "已成功加入缓存列表");
			else
				AppUtils.showToast(activity, "添加缓存失败！");
			activity.refreshDownloadState();
		}
	}
}
