/*
 * Handles a network failure of the change-password request: it restores the submit button and the
 * input fields so the user can try again, and shows a short failure toast.
 */
package com.m1905.mobilefree.act;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.m1905.mobilefree.util.ToastUtil;

class ChangePwdErrorListener implements Response.ErrorListener {
	final ChangePwdAct activity;

	ChangePwdErrorListener(ChangePwdAct activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.enableSubmitButton();
		ToastUtil.showShortToast(activity, "修改失败");
		activity.setInputsEnabled(true);
	}
}
