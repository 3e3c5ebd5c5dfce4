/*
 * Handles a failed verification-code request on the change-mobile screen: it re-enables the
 * get-code button so the user can ask again, then shows a short failure toast.
 */
package com.m1905.mobilefree.act;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.m1905.mobilefree.util.ToastUtil;

class ChangeMobileErrorListener2 implements Response.ErrorListener {
	final ChangeMobileAct activity;

	ChangeMobileErrorListener2(ChangeMobileAct activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.enableGetCodeButton();
		ToastUtil.showShortToast(activity, "获取验证码失败");
	}
}
