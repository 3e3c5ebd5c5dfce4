/*
 * Handles the reply to a verification-code request. EntityParser parses the string, and RESULT_OK
 * starts the activity's countdown timer and announces the SMS. A non-OK result shows the server
 * message or a default, and a null parse is handled like a failure.
 */
package com.m1905.mobilefree.act;

import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Response;
import com.m1905.mobilefree.dao.Entity;
import com.m1905.mobilefree.dao.Result;
import com.m1905.mobilefree.parser.EntityParser;
import com.m1905.mobilefree.util.AppUtils;
import com.m1905.mobilefree.util.ToastUtil;

class BindingMobileCodeResponseListener implements Response.Listener<String> {
	final BindingMobileAct activity;

	BindingMobileCodeResponseListener(BindingMobileAct activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		Entity entity = EntityParser.parseEntity(response);
		if (entity != null) {
			if (entity.getResult() == Result.RESULT_OK) {
				// Only this branch starts the countdown; both failure paths call
				// resetGetCodeButton instead.
				activity.countDownTimer.start();
				Toast.makeText(activity, "验证码将以短信形式发送到您手机上，请注意查收", Toast.LENGTH_SHORT).show();
			} else {
				activity.resetGetCodeButton();
				AppUtils.showToast(activity, TextUtils.isEmpty(entity.getMessage()) ? "获取验证码失败" : entity.getMessage());
			}
		} else {
			activity.resetGetCodeButton();
			ToastUtil.showShortToast(activity, "获取验证码失败");
		}
	}
}
