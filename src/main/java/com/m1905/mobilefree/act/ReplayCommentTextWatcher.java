/*
 * Keeps the remaining-characters counter and the send menu item in step with the reply text,
 * counting down from 300.
 */
package com.m1905.mobilefree.act;

import android.text.Editable;
import android.text.TextWatcher;

class ReplayCommentTextWatcher implements TextWatcher {

	private final ReplayCommentAct activity;

	ReplayCommentTextWatcher(ReplayCommentAct activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Example: 12 typed characters show 288; an empty box shows 300, which is the only value
		// that disables sending.
		activity.countText.setText(300 - s.length() + "");
		if (activity.countText.getText().toString().equals("300")) {
			activity.sendMenuItem.setEnabled(false);
		} else {
			activity.sendMenuItem.setEnabled(true);
		}
	}
}
