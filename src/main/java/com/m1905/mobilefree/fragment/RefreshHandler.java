/*
 * Routes messages from the child pages to the tab fragment: what 1 refreshes the finished page and
 * then the bottom bar, and what 2 refreshes only the bottom bar.
 */
package com.m1905.mobilefree.fragment;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
	final CacheTabFragment owner;

	RefreshHandler(CacheTabFragment owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			if (owner.completedFragment != null) {
				owner.completedFragment.refresh();
			}
			owner.updateBottomBar();
		} else if (msg.what == 2) {
			owner.updateBottomBar();
		}
	}
}
