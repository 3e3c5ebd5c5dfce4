/*
 * Shows the mobile field's clear button only while the watched view has focus and the mobile input
 * is non-blank after trimming; losing focus always hides it, keeping its layout space via
 * INVISIBLE.
 */
package com.m1905.mobilefree.act;

import android.view.View;

import com.m1905.mobilefree.util.StringUtils;

class BindingMobilePhoneFocusListener implements View.OnFocusChangeListener {
	final BindingMobileAct activity;

	BindingMobilePhoneFocusListener(BindingMobileAct activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			if (!StringUtils.isEmpty(activity.mobileInput
					.getText().toString().trim())) {
				activity.clearMobileButton.setVisibility(View.VISIBLE);
			} else {
				activity.clearMobileButton.setVisibility(View.INVISIBLE);
			}
		} else {
			activity.clearMobileButton.setVisibility(View.INVISIBLE);
		}
	}
}
