/*
 * Handles a failed nickname-change request by showing a nickname-change-failed message and closing
 * the account screen's progress dialog.
 */
package com.m1905.mobilefree.act;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.m1905.mobilefree.util.AppUtils;
import com.m1905.mobilefree.util.DialogUtil;

/**
 * 修改昵称失败
 */
class AccountNicknameErrorListener implements Response.ErrorListener {

	private final AccountManagementAct activity;

	AccountNicknameErrorListener(AccountManagementAct activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		AppUtils.showMessage(activity, "昵称修改失败");
		// Dismissing here keeps the progress dialog from staying on screen after the request has
		// ended in error.
		DialogUtil.dismissProgress(activity.progressDialog);
	}
}
