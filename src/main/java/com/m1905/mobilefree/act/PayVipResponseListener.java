/*
 * Confirms a VIP purchase by comparing the freshly parsed user with the user held before paying;
 * success needs a non-empty user id and a later VIP end time. Every other case shows the failure
 * toast and the retry dialog.
 */
package com.m1905.mobilefree.act;

import android.text.TextUtils;

import com.android.volley.Response;
import com.m1905.mobilefree.dao.User;
import com.m1905.mobilefree.parser.ResponseParser;
import com.m1905.mobilefree.util.ToastUtil;

class PayVipResponseListener implements Response.Listener<String> {

	private final User user;
	private final AppContext appContext;

	private final PayAct activity;

	PayVipResponseListener(PayAct activity, User user, AppContext appContext) {
		this.activity = activity;
		this.user = user;
		this.appContext = appContext;
	}

	@Override
	public void onResponse(String response) {
		User currentUser = ResponseParser.parseUser(activity, response);
		if (currentUser != null) {
			if (!TextUtils.isEmpty(currentUser.getUserId())) {
				// Strictly greater: an old end time of 100 and a new one of 200 passes, while
				// equal end times fail.
				if (currentUser.getVipInfo().getEndTime() > user.getVipInfo().getEndTime()) {
					ToastUtil.showShortToast(activity, "支付成功");
					// Copied before setUser so the user stored in the application context keeps
					// the password the earlier user had.
					currentUser.setUpass(user.getUpass());
					appContext.setUser(currentUser);
					activity.finish();
				} else {
					ToastUtil.showShortToast(activity, "验证失败");
					activity.showRetryDialog();
				}
			} else {
				ToastUtil.showShortToast(activity, "验证失败");
				activity.showRetryDialog();
			}
		} else {
			ToastUtil.showShortToast(activity, "验证失败");
			activity.showRetryDialog();
		}
	}
}
