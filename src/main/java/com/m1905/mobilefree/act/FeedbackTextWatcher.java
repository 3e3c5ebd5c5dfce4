/*
 * Enables FeedbackAct's submitButton according to the field's length. Only onTextChanged does any
 * work.
 */
package com.m1905.mobilefree.act;

import android.text.Editable;
import android.text.TextWatcher;

/** The clear button is usable while there is text to clear. */
class FeedbackTextWatcher implements TextWatcher {
	final FeedbackAct activity;

	FeedbackTextWatcher(FeedbackAct activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// There is no trim here, unlike the clear-button watchers, so a lone space already enables
		// the button: its length is 1, which is greater than 0.
		activity.submitButton.setEnabled(s.length() > 0);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
