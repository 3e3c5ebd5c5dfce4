/*
 * Enables the registration form's register button exactly when the agreement checkbox is checked.
 * The button is read through the fragment's field, so this listener is attached only after
 * initViews has looked the button up.
 */
package com.m1905.mobilefree.fragment;

import android.widget.CompoundButton;

class AgreeCheckListener implements CompoundButton.OnCheckedChangeListener {

    final RegisterFragment owner;

    AgreeCheckListener(RegisterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked) {
        owner.registerButton.setEnabled(isChecked);
        if (isChecked) {
            owner.registerButton.setEnabled(true);
        } else {
            owner.registerButton.setEnabled(false);
        }
    }
}
