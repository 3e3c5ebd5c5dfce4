/*
 * Hides the loading layout, decrypts the reply with DesCipher and parses it into the activity's
 * consumeData via ResponseParser.parseConsume. refreshView runs only after that assignment, so it
 * draws the new records.
 */
package com.m1905.mobilefree.act;

import android.view.View;

import com.android.volley.Response;
import com.m1905.mobilefree.parser.ResponseParser;
import com.m1905.mobilefree.util.DesCipher;

class TradeRecordResponseListener implements Response.Listener<String> {
	final TradeRecordAct activity;

	TradeRecordResponseListener(TradeRecordAct activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String s) {
		activity.loadingLayout.setVisibility(View.GONE);
		activity.consumeData = ResponseParser.parseConsume(DesCipher
				.decrypt(s));
		activity.refreshView();
	}
}
