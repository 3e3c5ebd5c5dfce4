package com.m1905.mobilefree.act;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/** 0: the account request is under way, so the progress bar shows; -1: it ended. */
class ThirdLoginHandler extends Handler {
	final ThirdLoginAct activity;

	ThirdLoginHandler(ThirdLoginAct activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			activity.progressBar.setIndeterminate(true);
			activity.progressBar.setVisibility(View.VISIBLE);
		} else if (msg.what == -1) {
			activity.progressBar.setVisibility(View.GONE);
		}
	}
}
