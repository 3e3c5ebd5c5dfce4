/*
 * Popup dismiss listener with two outcomes. In style 5 with a media controller present, it only
 * hides the controller. Otherwise it toasts that playback finished and leaves through back
 * handling.
 */
package com.m1905.mobilefree.act;

import android.widget.PopupWindow;

import com.m1905.mobilefree.util.AppUtils;

class MediaPlayerDismissListener implements PopupWindow.OnDismissListener {
	final MediaPlayerAct activity;

	MediaPlayerDismissListener(MediaPlayerAct act) {
		activity = act;
	}

	@Override
	public void onDismiss() {
		if (5 == activity.style && activity.videoView.getMediaController() != null) {
			activity.videoView.getMediaController().hideController();
		} else {
			AppUtils.showToast(activity, "播放完毕");
			activity.onBackPressed();
		}
	}
}
