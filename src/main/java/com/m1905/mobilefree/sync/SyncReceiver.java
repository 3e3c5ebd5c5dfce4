/*
 * Every broadcast it receives calls onSyncFinished, an empty public hook that subclasses can
 * override.
 */
package com.m1905.mobilefree.sync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * @ClassName: SyncReceiver
 * @Description: 同步广播接收者
 * 
 */
public class SyncReceiver extends BroadcastReceiver {
	/**
	 * 同步操作完成回调
	 */
	public void onSyncFinished() {

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		onSyncFinished();
	}

}
