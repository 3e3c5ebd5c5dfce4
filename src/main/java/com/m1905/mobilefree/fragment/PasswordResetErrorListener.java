/*
 * Volley error callback for the password reset: it shows a fixed failure toast and re-enables the
 * submit button through the owning fragment.
 */
package com.m1905.mobilefree.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.m1905.mobilefree.util.AppUtils;

class PasswordResetErrorListener implements Response.ErrorListener {
	final ForgotPasswordFragment owner;

	PasswordResetErrorListener(ForgotPasswordFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		AppUtils.showToast(owner.getActivity(), "密码重置失败");
		owner.resetSubmitButton();
	}
}
