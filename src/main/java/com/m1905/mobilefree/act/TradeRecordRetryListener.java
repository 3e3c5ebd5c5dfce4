/*
 * Retry click handler that reloads trade records using the current user's token from AppContext;
 * an UnsupportedEncodingException from getTradeRecordList is only printed.
 */
package com.m1905.mobilefree.act;

import android.view.View;

import java.io.UnsupportedEncodingException;

class TradeRecordRetryListener implements View.OnClickListener {
	final TradeRecordAct activity;

	TradeRecordRetryListener(TradeRecordAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		try {
			activity.getTradeRecordList(AppContext.getInstance().getUser()
					.getUserToken());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
}
