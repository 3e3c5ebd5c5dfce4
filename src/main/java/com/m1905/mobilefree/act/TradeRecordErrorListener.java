/*
 * On a network error, hides the loading layout and calls refreshView without touching consumeData,
 * so the view is redrawn from the data it already holds.
 */
package com.m1905.mobilefree.act;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class TradeRecordErrorListener implements Response.ErrorListener {
	final TradeRecordAct activity;

	TradeRecordErrorListener(TradeRecordAct activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError arg0) {
		activity.loadingLayout.setVisibility(View.GONE);
		activity.refreshView();
	}
}
