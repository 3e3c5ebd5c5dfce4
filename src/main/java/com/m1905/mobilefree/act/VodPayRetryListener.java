/*
 * Retry click handler for the payment screen. A filmId of -1 or no logged-in user shows a
 * data-error toast. Otherwise getPaymentList is called with the film id as a string and the user's
 * token, and an UnsupportedEncodingException is only printed.
 */
package com.m1905.mobilefree.act;

import android.view.View;

import com.m1905.mobilefree.util.AppUtils;

import java.io.UnsupportedEncodingException;

class VodPayRetryListener implements View.OnClickListener {
	final VodPayAct activity;

	VodPayRetryListener(VodPayAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.filmId == -1
				|| AppContext.getInstance().getUser() == null) {
			AppUtils.showToast(activity.getApplicationContext(), "数据错误，请稍后重试");
		} else {
			// 用户已登录
			try {
				activity.getPaymentList(String.valueOf(activity.filmId), 
						AppContext.getInstance().getUser().getUserToken());
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}
}
