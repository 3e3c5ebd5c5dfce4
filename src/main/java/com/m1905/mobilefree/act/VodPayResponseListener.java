/*
 * Handles the payment reply. The pay button is restored first, whatever the outcome, and then
 * PaymentParser's result is checked for a non-empty payment URL. If one is present, PayAct is
 * started for request code 206 with the URL, type 1 and the constructor's film id; otherwise a
 * data-failure toast is shown.
 */
package com.m1905.mobilefree.act;

import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Response;
import com.m1905.mobilefree.dao.EPayment;
import com.m1905.mobilefree.parser.PaymentParser;
import com.m1905.mobilefree.util.AppUtils;

class VodPayResponseListener implements Response.Listener<String> {
	final VodPayAct activity;
	private final String filmId;

	VodPayResponseListener(VodPayAct activity, String filmId) {
		this.activity = activity;
		this.filmId = filmId;
	}

	@Override
	public void onResponse(String json) {

		activity.payButton.setText("确认支付");
		activity.payButton.setEnabled(true);
		EPayment entity = PaymentParser.parsePayment(json);
		if (entity != null && entity.getPayment() != null && !TextUtils.isEmpty(entity.getPayment().getPaymentUrl())) {
			// 跳转到付费页面
			Intent intent = new Intent(activity, PayAct.class);
			intent.putExtra("url", entity.getPayment().getPaymentUrl());
			intent.putExtra("type", 1);
			intent.putExtra("filmid", filmId);
			activity.startActivityForResult(intent, 206);
		} else {
			AppUtils.showToast(activity, "获取数据失败，请稍候重试");
		}
	}
}
