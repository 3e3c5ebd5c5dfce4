/*
 * Ties the pay button's enabled state to the agreement box, so a tap can reach pay only while the
 * box is checked.
 */
package com.m1905.mobilefree.fragment;

import android.widget.CompoundButton;

class VipAgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
    final VipOrderFragment host;

    VipAgreementCheckListener(VipOrderFragment vipOrderFragment) {
        this.host = vipOrderFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.host.payButton.setEnabled(isChecked);
    }
}
