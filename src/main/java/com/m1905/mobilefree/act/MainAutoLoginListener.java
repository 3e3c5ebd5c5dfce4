/*
 * Handles the auto-login response. A parsed user with a non-empty id becomes the app's current
 * user, the menu refreshes, and the response and credentials are saved to preferences. Any other
 * result clears the current user.
 */
package com.m1905.mobilefree.act;

import android.text.TextUtils;

import com.android.volley.Response;
import com.m1905.mobilefree.dao.User;
import com.m1905.mobilefree.parser.ResponseParser;
import com.m1905.mobilefree.util.AnalyticsEvents;
import com.m1905.mobilefree.util.Logger;
import com.m1905.mobilefree.util.LoginPlatform;
import com.m1905.mobilefree.util.PrefsUtils;

class MainAutoLoginListener implements Response.Listener<String> {
	final MainAct activity;
	private final String password;
	private final String username;

	MainAutoLoginListener(MainAct act, String password, String username) {
		activity = act;
		this.password = password;
			this.username = username;
	}

	@Override
	public void onResponse(String s) {
		User user = ResponseParser.parseUser(activity, s);
		if (user != null) {
			if (!TextUtils.isEmpty(user.getUserId())) {
				Logger.logError("自动登录成功！");
				// The password from the request is set on the user object before it is stored in
				// the app context.
				user.setUpass(password);
				AppContext.getInstance().setUser(user);
				activity.refreshMenu();
				PrefsUtils.saveUserJson(activity.getApplicationContext(), s);
				PrefsUtils.saveUsername(activity, username);
				PrefsUtils.savePassword(activity, password);
				AnalyticsEvents.onLogin(activity, LoginPlatform.M1905);
			}
			else {
				// A user without an id counts as a failed login, the same as a null parse.
				AppContext.getInstance().setUser(null);
			}
		}
		else {
			AppContext.getInstance().setUser(null);
		}
	}
}
