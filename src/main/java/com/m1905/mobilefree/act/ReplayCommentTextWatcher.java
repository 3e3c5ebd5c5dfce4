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
		activity.countView.setText(300 - s.length() + "");
		if (activity.countView.getText().toString().equals("300")) {
			activity.submitButton.setEnabled(false);
		} else {
			activity.submitButton.setEnabled(true);
		}
	}
}
