/*
 * Shows the password field's clear button only while the watched view has focus and the field
 * holds text that is non-blank after trimming; losing focus always hides it, and INVISIBLE keeps
 * the button's layout space.
 */
package com.m1905.mobilefree.act;

import android.view.View;

import com.m1905.mobilefree.util.StringUtils;

class BindingMobileCodeFocusListener implements View.OnFocusChangeListener {
	final BindingMobileAct activity;

	BindingMobileCodeFocusListener(BindingMobileAct activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			if (!StringUtils.isEmpty(activity.passwordInput
					.getText().toString().trim())) {
				activity.clearPasswordButton.setVisibility(View.VISIBLE);
			} else {
				activity.clearPasswordButton.setVisibility(View.INVISIBLE);
			}
		} else {
			activity.clearPasswordButton.setVisibility(View.INVISIBLE);
		}
	}
}
