/*
 * Watches RegisterFragment's phone field on every edit and toggles its clearButton; the before and
 * after callbacks do nothing.
 */
package com.m1905.mobilefree.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.m1905.mobilefree.util.StringUtils;

/** Shows the clear button while the phone field holds text. */
class PhoneTextWatcher implements TextWatcher {
    final RegisterFragment owner;

    PhoneTextWatcher(RegisterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text of only spaces counts as empty, so the button stays INVISIBLE, which still keeps
        // its place in the layout.
        owner.clearButton.setVisibility(StringUtils.isEmpty(s.toString().trim()) ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
