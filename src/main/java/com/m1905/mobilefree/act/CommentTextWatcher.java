/*
 * Keeps the comment screen in step with the typed text on every change: it shows how many of 300
 * characters remain, enables clearing only when text exists, and disables submit only while the
 * text is empty and the score is still "0.0".
 */
package com.m1905.mobilefree.act;

import android.text.Editable;
import android.text.TextWatcher;

class CommentTextWatcher implements TextWatcher {
	final CommentScoreAct activity;

	CommentTextWatcher(CommentScoreAct activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.wordCountText
				.setText(new StringBuilder().append(300 - s.length())
						.toString());

		// A remaining count of "300" means the text is empty (300 - 0), so there is nothing to
		// clear.
		if (activity.wordCountText.getText().toString().equals("300")) {
			activity.clearLayout.setEnabled(false);
		} else {
			activity.clearLayout.setEnabled(true);
		}

		if (activity.score.equals("0.0") && s.length() == 0) {
			activity.submitMenuItem.setEnabled(false);
		} else {
			activity.submitMenuItem.setEnabled(true);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
