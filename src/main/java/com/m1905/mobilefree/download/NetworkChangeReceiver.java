/*
 * Reacts to connectivity broadcasts for the download service. Switching to mobile data pauses
 * every unfinished download through the service's static manager. Wi-Fi is only logged, ethernet
 * does nothing, and losing the network shows a toast.
 */
package com.m1905.mobilefree.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.m1905.lib.exception.ApiException;
import com.m1905.mobilefree.util.Logger;
import com.m1905.mobilefree.util.StringUtils;

/**
 * @描述: @网络监听
 */
class NetworkChangeReceiver extends BroadcastReceiver {

	final DownloadService service;

	NetworkChangeReceiver(DownloadService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Ignores any other broadcast delivered to this receiver.
		if (intent.getAction().equals(
				android.net.ConnectivityManager.CONNECTIVITY_ACTION)) {
			ConnectivityManager connectivityManager = (ConnectivityManager) service
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// A null active network, or one that is not available, counts as disconnected.
			NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
			if (netInfo != null && netInfo.isAvailable()) {

				if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					Logger.logInfo("网络连接方式更改为WIFI");
				} else if(netInfo.getType() == ConnectivityManager.TYPE_ETHERNET){
					
				} else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
					Logger.logInfo("网络连接方式更改为移动网络");
					// The static manager can still be null; in that case nothing is paused. A
					// pause error is only printed.
					if (DownloadService.downloadManager != null) {
						try {
							DownloadService.downloadManager.pauseUnfinished();
						} catch (ApiException e) {
							e.printStackTrace();
						}
					}
				}

			} else {
				Logger.logInfo("网络断开");
				StringUtils.showToast(service, "网络已断开，请检查网络连接");
			}
		}
	}

}
