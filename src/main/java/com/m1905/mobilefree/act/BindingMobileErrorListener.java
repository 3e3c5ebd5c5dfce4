/*
 * Network-error handler for the bind request: it calls resetBindButton and shows a short "binding
 * failed" toast, the same as the bind reply's null-parse branch.
 */
package com.m1905.mobilefree.act;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.m1905.mobilefree.util.ToastUtil;

class BindingMobileErrorListener implements Response.ErrorListener {
	final BindingMobileAct activity;

	BindingMobileErrorListener(BindingMobileAct activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.resetBindButton();
		ToastUtil.showShortToast(activity, "绑定失败");
	}
}
