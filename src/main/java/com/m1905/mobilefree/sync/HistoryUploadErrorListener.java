/*
 * On a failed history upload, logs the failure and continues with syncHistory, so the history
 * download runs even without a successful upload.
 */
package com.m1905.mobilefree.sync;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.m1905.mobilefree.util.Logger;

class HistoryUploadErrorListener implements Response.ErrorListener {
	final RecordService service;

	HistoryUploadErrorListener(final RecordService recordService) {
		this.service = recordService;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.logInfo("历史记录--上传失败");

		service.syncHistory();
	}
}
