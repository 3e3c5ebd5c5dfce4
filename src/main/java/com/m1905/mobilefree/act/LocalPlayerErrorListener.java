/*
 * If the network info request fails, the local player logs the failure time. It then falls back to
 * the downloaded file at its stored path with the current definition and initializes the player.
 */
package com.m1905.mobilefree.act;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LocalPlayerErrorListener implements Response.ErrorListener {
	final LocalPlayerAct activity;

	LocalPlayerErrorListener(LocalPlayerAct act) {
		activity = act;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.e("Time", (new StringBuilder()).append("请求失败：").append(System.currentTimeMillis()).toString());
		activity.videoView.setVideoPath(activity.downloadInfo.filePath);
		activity.videoView.setDefinition(activity.currentDefinition());
		activity.initPlayer();
	}
}
