/*
 * When the auto-login request fails, prints the error's stack trace and clears the app's current
 * user.
 */
package com.m1905.mobilefree.act;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MainAutoLoginErrorListener implements Response.ErrorListener {
	final MainAct activity;

	MainAutoLoginErrorListener(MainAct act) {
		activity = act;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
		AppContext.getInstance().setUser(null);
	}
}
