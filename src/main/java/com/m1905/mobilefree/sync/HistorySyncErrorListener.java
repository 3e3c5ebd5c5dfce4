/*
 * Volley error callback for the history sync request: it logs the failure and broadcasts the
 * intent it was built with, through the service's application context.
 */
package com.m1905.mobilefree.sync;

import android.content.Intent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.m1905.mobilefree.util.Logger;

class HistorySyncErrorListener implements Response.ErrorListener {
	final RecordService service;
	private final Intent intent;

	HistorySyncErrorListener(final RecordService recordService,
			final Intent intent) {
		this.service = recordService;
		this.intent = intent;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.logInfo("历史记录--同步失败");

		service.getApplicationContext().sendBroadcast(intent);
	}
}
