/*
 * On a network error of the payment request, toasts that the server did not respond, then restores
 * the pay button's label and enabled state so it can be tapped again.
 */
package com.m1905.mobilefree.act;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.m1905.mobilefree.util.AppUtils;

class VodPayErrorListener implements Response.ErrorListener {
	final VodPayAct activity;

	VodPayErrorListener(VodPayAct activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		AppUtils.showToast(activity, "服务器无响应，请稍候重试");
		activity.payButton.setText("确认支付");
		activity.payButton.setEnabled(true);
	}
}
