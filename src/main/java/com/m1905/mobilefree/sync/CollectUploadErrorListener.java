/*
 * On a failed favorites upload, logs the failure and moves on to syncCollect, so the download sync
 * still runs.
 */
package com.m1905.mobilefree.sync;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.m1905.mobilefree.util.Logger;

class CollectUploadErrorListener implements Response.ErrorListener {
	final RecordService service;

	CollectUploadErrorListener(final RecordService recordService) {
		this.service = recordService;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.logInfo("收藏--上传失败");

		service.syncCollect();
	}
}
