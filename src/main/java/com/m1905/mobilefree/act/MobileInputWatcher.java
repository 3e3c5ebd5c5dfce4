/*
 * Watches a BindingMobileAct field and toggles that screen's clearMobileButton. Only onTextChanged
 * does any work.
 */
package com.m1905.mobilefree.act;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.m1905.mobilefree.util.StringUtils;

/** Shows the clear button while the field holds text. */
class MobileInputWatcher implements TextWatcher {
	final BindingMobileAct activity;

	MobileInputWatcher(BindingMobileAct activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Trimming first means whitespace alone counts as empty: "  " hides the button and " 1"
		// shows it. INVISIBLE keeps the button's space in the layout.
		activity.clearMobileButton.setVisibility(StringUtils.isEmpty(s.toString().trim()) ? View.INVISIBLE : View.VISIBLE);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
