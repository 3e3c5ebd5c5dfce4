/*
 * Volley error callback for device registration: a failed request is only logged as a warning,
 * with the error's text appended.
 */
package com.m1905.mobilefree.act;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.m1905.mobilefree.util.Logger;

class RegisterErrorListener implements Response.ErrorListener {
	final StartAct activity;

	RegisterErrorListener(StartAct act) {
		activity = act;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.logWarning("设备注册失败：" + error);
	}
}
