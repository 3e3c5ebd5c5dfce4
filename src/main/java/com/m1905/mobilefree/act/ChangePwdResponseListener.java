/*
 * Handles the change-password reply for the new password given to the constructor. When the parsed
 * Entity reports success, that password is encrypted with DesCipher and written both to the
 * in-memory user and to preferences, then a toast is shown and the screen closes. A failure code
 * or an unparseable reply re-enables the submit button and shows a failure toast.
 */
package com.m1905.mobilefree.act;

import android.text.TextUtils;

import com.android.volley.Response;
import com.m1905.mobilefree.dao.Entity;
import com.m1905.mobilefree.dao.Result;
import com.m1905.mobilefree.parser.EntityParser;
import com.m1905.mobilefree.util.AppUtils;
import com.m1905.mobilefree.util.DesCipher;
import com.m1905.mobilefree.util.PrefsUtils;
import com.m1905.mobilefree.util.ToastUtil;

class ChangePwdResponseListener implements Response.Listener<String> {
	final ChangePwdAct activity;
	/**
	 * The plain new password; it is stored only in encrypted form, and only after the server
	 * accepts it.
	 */
	private final String password;

	ChangePwdResponseListener(ChangePwdAct activity, String password) {
		this.activity = activity;
		this.password = password;
	}

	@Override
	public void onResponse(String response) {
		Entity jo = EntityParser.parseEntity(response);
		if (jo != null) {
			final int result = jo.getResult();
			if (result == Result.RESULT_OK) {

				final String message = jo.getMessage();
				((AppContext) activity.getApplicationContext()).getUser()
						.setUpass(DesCipher.encrypt(password));
				// 更新密码（与登录时一样加密保存）
				PrefsUtils.savePassword(activity, DesCipher.encrypt(password));
				AppUtils.showToast(activity,
						TextUtils.isEmpty(message) ? "修改成功" : message);
				activity.finish();
			} else {

				activity.enableSubmitButton();

				final String message = jo.getMessage();
				AppUtils.showToast(activity,
						TextUtils.isEmpty(message) ? "修改失败" : message);
			}
		} else {
			activity.enableSubmitButton();
			ToastUtil.showShortToast(activity, "修改失败");
		}

		// Runs after every branch, so the inputs are re-enabled even on success, after finish()
		// has been called.
		activity.setInputsEnabled(true);
	}
}
