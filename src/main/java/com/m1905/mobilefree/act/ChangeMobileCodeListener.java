/*
 * Handles the server reply to a verification-code request for ChangeMobileAct. The reply string is
 * parsed into an Entity. On success the activity's countdown timer starts and a notice is shown;
 * on failure the get-code button is enabled again and an error is shown.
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

/**
 * 短信验证码请求的响应监听器
 */
class ChangeMobileCodeListener implements Response.Listener<String> {

	final ChangeMobileAct activity;

	ChangeMobileCodeListener(ChangeMobileAct activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		Entity entity = EntityParser.parseEntity(response);
		if (entity != null) {
			if (Result.RESULT_OK == entity.getResult()) {
				activity.codeTimer.start();
				Toast.makeText(activity, "验证码将以短信形式发送到您手机上，请注意查收", Toast.LENGTH_SHORT).show();
			} else {
				activity.enableGetCodeButton();
				// Uses a fixed failure text when the server message is empty or null.
				AppUtils.showMessage(activity, TextUtils.isEmpty(entity.getMessage()) ? "获取验证码失败"
						: entity.getMessage());
			}
		} else {
			// A null parse result counts as a failure too, but it is reported with a short toast
			// instead of AppUtils.showMessage.
			activity.enableGetCodeButton();
			ToastUtil.showShortToast(activity, "获取验证码失败");
		}
	}

}
