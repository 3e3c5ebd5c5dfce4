/*
 * Network-error handler for the change-mobile request: it calls enableBindButton on the activity
 * and then shows a short "binding failed" toast.
 */
package com.m1905.mobilefree.act;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.m1905.mobilefree.util.ToastUtil;

class ChangeMobileErrorListener implements Response.ErrorListener {
	final ChangeMobileAct activity;

	ChangeMobileErrorListener(ChangeMobileAct activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.enableBindButton();
		ToastUtil.showShortToast(activity, "绑定失败");
	}

}
