/*
 * Shows the clear-password button only while the password field has focus and holds non-blank
 * text; losing focus hides it.
 */
package com.m1905.mobilefree.act;

import android.view.View;

import com.m1905.mobilefree.util.StringUtils;

/**
 * 输入框焦点变化监听器，控制清除按钮的显示
 */
class ChangeMobileFocusListener2 implements View.OnFocusChangeListener {

	final ChangeMobileAct activity;

	ChangeMobileFocusListener2(ChangeMobileAct activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			// Because of the trim, whitespace-only input counts as empty and leaves the button
			// invisible.
			if (!StringUtils.isEmpty(activity.passwordEdit.getText().toString()
					.trim())) {
				activity.clearPasswordButton.setVisibility(View.VISIBLE);
			} else {
				activity.clearPasswordButton.setVisibility(View.INVISIBLE);
			}
		} else {
			activity.clearPasswordButton.setVisibility(View.INVISIBLE);
		}
	}

}
