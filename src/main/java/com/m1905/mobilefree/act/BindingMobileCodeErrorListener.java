/*
 * Network-failure handler for the verification-code request: it calls the activity's
 * resetGetCodeButton, then shows a short toast saying that fetching the code failed.
 */
package com.m1905.mobilefree.act;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.m1905.mobilefree.util.ToastUtil;

class BindingMobileCodeErrorListener implements Response.ErrorListener {
	final BindingMobileAct activity;

	BindingMobileCodeErrorListener(BindingMobileAct activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.resetGetCodeButton();
		ToastUtil.showShortToast(activity, "获取验证码失败");
	}
}
