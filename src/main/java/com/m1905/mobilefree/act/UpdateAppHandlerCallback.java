/*
 * Dispatches download messages for the dialog: what 1 calls updateProgress with arg1 and arg2, and
 * -1 calls showDownloadFailed. Returning false lets the Handler run its own handleMessage as well.
 */
package com.m1905.mobilefree.act;

import android.os.Handler;
import android.os.Message;

class UpdateAppHandlerCallback implements Handler.Callback {
	final UpdateAppDialog dialog;

	UpdateAppHandlerCallback(UpdateAppDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			dialog.updateProgress(msg.arg1, msg.arg2);
			break;
		case -1:
			dialog.showDownloadFailed();
			break;
		}
		return false;
	}
}
