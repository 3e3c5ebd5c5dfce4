/*
 * Parses the server reply to the change-mobile bind request into an Entity and reacts to it. On
 * the success result code it toasts the server message, or a default success text when that is
 * empty, and closes the screen. On any other code it toasts the message or a default failure text,
 * and a reply that parses to null gets a plain failure toast. Every path re-enables the bind
 * button.
 */
package com.m1905.mobilefree.act;

import android.text.TextUtils;

import com.android.volley.Response;
import com.m1905.mobilefree.dao.Entity;
import com.m1905.mobilefree.dao.Result;
import com.m1905.mobilefree.parser.EntityParser;
import com.m1905.mobilefree.util.AppUtils;
import com.m1905.mobilefree.util.ToastUtil;

class ChangeMobileResponseListener implements Response.Listener<String> {
	final ChangeMobileAct activity;

	ChangeMobileResponseListener(ChangeMobileAct activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		Entity jo = EntityParser.parseEntity(response);
		if (jo != null) {
			final int result = jo.getResult();
			if (result == Result.RESULT_OK) {

				final String message = jo.getMessage();
				AppUtils.showToast(activity,
						TextUtils.isEmpty(message) ? "绑定成功" : message);

				activity.enableBindButton();
				activity.finish();

			} else {

				final String message = jo.getMessage();
				AppUtils.showToast(activity,
						TextUtils.isEmpty(message) ? "绑定失败" : message);
				activity.enableBindButton();
			}
		} else {
			activity.enableBindButton();
			ToastUtil.showShortToast(activity, "绑定失败");
		}
	}
}
