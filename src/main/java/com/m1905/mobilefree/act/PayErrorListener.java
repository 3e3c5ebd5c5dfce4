/*
 * On a failed verification request, shows a short verification-failed toast and then asks the pay
 * screen for its retry dialog, the same response PayVerifyErrorListener gives.
 */
package com.m1905.mobilefree.act;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.m1905.mobilefree.util.ToastUtil;

/**
 * 验证请求失败时提示，并显示重试。
 */
class PayErrorListener implements Response.ErrorListener {

	private final PayAct activity;

	PayErrorListener(PayAct activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		ToastUtil.showShortToast(activity, "验证失败");
		activity.showRetryDialog();
	}
}
