/*
 * Handles the third-party login reply. ResponseParser writes the user into the activity's shared
 * user field. A missing or non-OK user posts -1 to messageHandler, toasts the server message or a
 * default, and finishes. On success the user is set on AppContext, the name is saved to
 * preferences, and a login event is logged before the launching intent's flags choose the next
 * screen.
 */
package com.m1905.mobilefree.act;

import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Response;
import com.m1905.mobilefree.dao.Result;
import com.m1905.mobilefree.util.AnalyticsEvents;
import com.m1905.mobilefree.util.AppUtils;
import com.m1905.mobilefree.util.LoginPlatform;
import com.m1905.mobilefree.util.PrefsUtils;
import com.m1905.mobilefree.parser.ResponseParser;

// 处理响应
class ThirdLoginResponseListener implements Response.Listener<String> {
	final ThirdLoginAct activity;

	ThirdLoginResponseListener(ThirdLoginAct activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String jsonString) {
		activity.user = ResponseParser.parseUser(activity, jsonString);
		if (activity.user == null || activity.user.getResult() != Result.RESULT_OK) {
			activity.messageHandler.sendEmptyMessage(-1);
			AppUtils.showToast(activity,
					activity.user == null || TextUtils.isEmpty(activity.user.getMessage()) ? "登录失败" : activity.user.getMessage());
			activity.finish();
			return;
		}

		((AppContext) activity.getApplicationContext()).setUser(activity.user);
		PrefsUtils.saveUserName(activity, activity.user.getUserName());
		AppUtils.showToast(activity, "登录成功");

		// loginType 0, 1 and 2 map to SINA, QQ and BAIDU; any other value logs no event.
		switch (activity.loginType) {
		case 0:
			AnalyticsEvents.onLogin(activity, LoginPlatform.SINA);
			break;
		case 1:
			AnalyticsEvents.onLogin(activity, LoginPlatform.QQ);
			break;
		case 2:
			AnalyticsEvents.onLogin(activity, LoginPlatform.BAIDU);
			break;
		}

		// From a film, a VIP user (getM1905Vip() == 1) or a comment flow returns result 203 and
		// finishes; anyone else is sent to VipAct for request 203.
		if (activity.getIntent().getBooleanExtra("isFromFilm", false)) {
			if (activity.user.getVipInfo().getM1905Vip() == 1) {
				// 当前用户是VIP
				activity.setResult(203);
				activity.finish();
			} else {
				if (activity.getIntent().getBooleanExtra("isComment", false)) {
					// 从电影点击评论过来
					activity.setResult(203);
					activity.finish();
				} else {
					// 跳VIP页面充值
					Intent intent = new Intent(activity, VipAct.class);
					intent.putExtra("isFromFilm", true);

					activity.startActivityForResult(intent, 203);
				}
			}
		} else if (activity.getIntent().getBooleanExtra("isFromFilmPay", false)) {
			// The film id is written to loginStatus before message 1 is posted to resultHandler.
			activity.loginStatus = activity.getIntent().getIntExtra("id", 0);

			activity.resultHandler.sendEmptyMessage(1);
		} else {
			activity.finish();
		}
	}
}
