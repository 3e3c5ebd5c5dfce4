package com.m1905.mobilefree.download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

/**
 * Owns the one DownloadManager2 of the app. The manager is made on the first call (on a thread with a Looper),
 * which also starts this service; while it runs, a change to mobile data pauses the unfinished downloads.
 */
public class DownloadService extends Service {
	static DownloadManager2 downloadManager;
	private NetworkChangeReceiver networkReceiver;

	public static synchronized DownloadManager2 getDownloadManager(Context context) {
		if (downloadManager == null) {
			downloadManager = new DownloadManager2(context.getApplicationContext());
			context.startService(new Intent(context, DownloadService.class));
		}
		return downloadManager;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		getDownloadManager(this);
		networkReceiver = new NetworkChangeReceiver(this);
		registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(networkReceiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
