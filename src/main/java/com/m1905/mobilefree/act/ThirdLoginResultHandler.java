package com.m1905.mobilefree.act;

import android.os.Handler;
import android.os.Message;

/** 1: logged in from a film to buy, so check whether the film (id in loginStatus) is paid already. */
class ThirdLoginResultHandler extends Handler {
	final ThirdLoginAct activity;

	ThirdLoginResultHandler(ThirdLoginAct activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.authorizeVipPlay(String.valueOf(activity.loginStatus));
		}
	}
}
