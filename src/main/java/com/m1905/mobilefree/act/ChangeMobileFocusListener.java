/*
 * Toggles the phone field's clear button on focus change: visible only with focus and non-blank
 * trimmed text in phoneEdit, otherwise INVISIBLE, which keeps its layout space.
 */
package com.m1905.mobilefree.act;

import android.view.View;

import com.m1905.mobilefree.util.StringUtils;

class ChangeMobileFocusListener implements View.OnFocusChangeListener {
	final ChangeMobileAct activity;

	ChangeMobileFocusListener(ChangeMobileAct activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			if (!StringUtils.isEmpty(activity.phoneEdit
					.getText().toString().trim())) {
				activity.clearPhoneButton.setVisibility(View.VISIBLE);
			} else {
				activity.clearPhoneButton.setVisibility(View.INVISIBLE);
			}
		} else {
			activity.clearPhoneButton.setVisibility(View.INVISIBLE);
		}
	}

}
