/*
 * Forwards pay-button taps to VipOrderFragment.pay; an encoding failure is only printed, and the
 * button keeps its state.
 */
package com.m1905.mobilefree.fragment;

import android.view.View;

import java.io.UnsupportedEncodingException;

class VipPayClickListener implements View.OnClickListener {
    final VipOrderFragment host;

    VipPayClickListener(VipOrderFragment vipOrderFragment) {
        this.host = vipOrderFragment;
    }

    @Override
    public void onClick(View v) {
        try {
            this.host.pay();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
