package com.m1905.mobilefree.act;

import android.text.Editable;
import android.text.TextWatcher;

/** Keeps the old password within the 20 characters that the screen allows ("6-20位"). */
class OldPasswordWatcher implements TextWatcher {
	final ChangePwdAct activity;

	OldPasswordWatcher(ChangePwdAct activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > 20)
			s.delete(20, s.length());
	}
}
