/*
 * Empties the registration phone field when the clear button is tapped. It reaches the field
 * through the owning fragment.
 */
package com.m1905.mobilefree.fragment;

import android.view.View;

class ClearInputListener implements View.OnClickListener {

    final RegisterFragment owner;

    ClearInputListener(RegisterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.phoneInput.setText("");
    }

}
