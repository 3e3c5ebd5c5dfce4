/*
 * Handles update-check results posted to a handler. It stores the message's Update in the static
 * MainAct.currentUpdate and refreshes the menu's recommend visibility. It then applies the update
 * for what 1, and checks for a forced update for -1, 0, 3 and 4.
 */
package com.m1905.mobilefree.act;

import android.os.Handler;
import android.os.Message;

import com.m1905.mobilefree.dao.Update;

class MainUpdateHandlerCallback implements Handler.Callback {
	final MainAct activity;

	MainUpdateHandlerCallback(MainAct act) {
		activity = act;
	}

	@Override
	public boolean handleMessage(Message message) {
		Update update = MainAct.currentUpdate = (Update) message.obj;
		activity.menuFragment.updateRecommendVisibility();
		switch (message.what) {
		case -1:
		case 0:
		case 3:
		case 4:
			activity.checkForcedUpdate();
			break;
		case 1:
			activity.applyUpdate(update, true);
			break;
		default:
			break;
		}
		// Returning false lets the handler's own handleMessage run as well.
		return false;
	}
}
