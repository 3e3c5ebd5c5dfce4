/*
 * Back-button click handler that hands control to the trade record activity's onBackPressed.
 */
package com.m1905.mobilefree.act;

import android.view.View;

class TradeRecordBackListener implements View.OnClickListener {
	final TradeRecordAct activity;

	TradeRecordBackListener(TradeRecordAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
