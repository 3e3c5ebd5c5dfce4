package com.m1905.mobilefree.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** "com.m1905.movie.add_download": a film was added to the queue, so the visible list and the bottom bar are redrawn. */
class AddDownloadReceiver extends BroadcastReceiver {
	final CacheTabFragment owner;

	AddDownloadReceiver(CacheTabFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		owner.resumeCurrentPage();
		owner.updateBottomBar();
	}
}
