/*
 * Volley error callback for ThirdLoginAct. It sends message -1 to the activity's handler, shows a
 * login-failed toast and closes the screen.
 */
package com.m1905.mobilefree.act;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.m1905.mobilefree.util.AppUtils;

class PageErrorListener implements Response.ErrorListener {
	final ThirdLoginAct activity;

	PageErrorListener(ThirdLoginAct activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.messageHandler.sendEmptyMessage(-1);
		AppUtils.showToast(activity, "登录失败");
		activity.finish();
	}
}
