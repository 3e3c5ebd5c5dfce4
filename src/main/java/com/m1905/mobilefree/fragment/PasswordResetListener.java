/*
 * Handles the server reply to a password reset. It parses the reply into an Entity, shows the
 * server's own message or a fixed success or failure text, and re-enables the submit button on
 * both paths.
 */
package com.m1905.mobilefree.fragment;

import android.text.TextUtils;

import com.android.volley.Response;
import com.m1905.mobilefree.dao.Entity;
import com.m1905.mobilefree.dao.Result;
import com.m1905.mobilefree.parser.EntityParser;
import com.m1905.mobilefree.util.AppUtils;

class PasswordResetListener implements Response.Listener<String> {
	final ForgotPasswordFragment owner;

	PasswordResetListener(ForgotPasswordFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(String response) {
		Entity entity = EntityParser.parseEntity(response);
		String message;
		// A null entity counts as a failure, the same as any result other than RESULT_OK.
		if (entity != null && entity.getResult() == Result.RESULT_OK) {
			if (!TextUtils.isEmpty(entity.getMessage())) {
				message = entity.getMessage();
			} else {
				message = "密码重置成功";
			}
			AppUtils.showToast(owner.getActivity(), message);
			// Only a successful reset pops the fragment back stack.
			owner.getFragmentManager().popBackStack();
		} else {
			if (entity != null && !TextUtils.isEmpty(entity.getMessage())) {
				message = entity.getMessage();
			} else {
				message = "密码重置失败";
			}
			AppUtils.showToast(owner.getActivity(), message);
		}
		owner.resetSubmitButton();
	}
}
