package com.m1905.mobilefree.fragment;

import com.android.volley.ac;
import com.android.volley.w;
import com.m1905.mobilefree.util.AppUtils;

/**
 * Network errors get the generic failure text and re-enable submit for another try.
 */
class PasswordResetErrorListener implements w {
	final ForgotPasswordFragment owner;

	PasswordResetErrorListener(ForgotPasswordFragment forgotpasswordfragment) {
		owner = forgotpasswordfragment;
	}

	@Override
	public void a(ac error) {
		AppUtils.showToast(owner.getActivity(), "密码重置失败");
		owner.resetSubmitButton();
	}
}
