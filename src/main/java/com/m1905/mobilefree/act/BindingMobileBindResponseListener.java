/*
 * Handles the server reply to a mobile-binding request. EntityParser turns the raw string into an
 * Entity. A RESULT_OK entity stores the submitted number on the application's user and finishes
 * the activity. A non-OK or unparseable reply shows the server message or a default failure toast.
 * All three branches call resetBindButton.
 */
package com.m1905.mobilefree.act;

import android.text.TextUtils;

import com.android.volley.Response;
import com.m1905.mobilefree.dao.Entity;
import com.m1905.mobilefree.dao.Result;
import com.m1905.mobilefree.parser.EntityParser;
import com.m1905.mobilefree.util.AppUtils;
import com.m1905.mobilefree.util.ToastUtil;

class BindingMobileBindResponseListener implements Response.Listener<String> {
	final BindingMobileAct activity;
	private final String mobile;

	BindingMobileBindResponseListener(BindingMobileAct activity, String mobile) {
		this.activity = activity;
		this.mobile = mobile;
	}

	@Override
	public void onResponse(String response) {
		Entity entity = EntityParser.parseEntity(response);
		if (entity != null) {
			if (entity.getResult() == Result.RESULT_OK) {
				AppUtils.showToast(activity, TextUtils.isEmpty(entity.getMessage()) ? "绑定成功" : entity.getMessage());
				AppContext appContext = (AppContext) activity.getApplicationContext();
				// The number comes from the constructor, not from the reply, so the user record
				// holds exactly what was submitted.
				appContext.getUser().setMobile(mobile);

				activity.resetBindButton();
				activity.finish();
			} else {
				AppUtils.showToast(activity, TextUtils.isEmpty(entity.getMessage()) ? "绑定失败" : entity.getMessage());
				activity.resetBindButton();
			}
		} else {
			activity.resetBindButton();
			ToastUtil.showShortToast(activity, "绑定失败");
		}
	}
}
