/*
 * Shows the phone field's clear button only while the field has focus and holds non-blank text.
 * Losing focus always hides it.
 */
package com.m1905.mobilefree.fragment;

import android.view.View;

import com.m1905.mobilefree.util.StringUtils;

class PhoneFocusListener implements View.OnFocusChangeListener {

    final RegisterFragment owner;

    PhoneFocusListener(RegisterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Trimming makes input of only spaces count as empty, so the button stays hidden.
            if (!StringUtils
                    .isEmpty(owner.phoneInput.getText().toString().trim())) {
                owner.clearButton.setVisibility(View.VISIBLE);
            } else {
                owner.clearButton.setVisibility(View.INVISIBLE);
            }
        } else {
            owner.clearButton.setVisibility(View.INVISIBLE);
        }
    }
}
