/*
 * Click handler that hides the soft keyboard of the given fragment's activity and does nothing
 * else.
 */
package com.m1905.mobilefree.fragment;

import android.view.View;

import com.m1905.mobilefree.util.AppUtils;

class HideKeyboardClickListener implements View.OnClickListener {

    final ForgotPasswordFragment fragment;

    HideKeyboardClickListener(ForgotPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AppUtils.hideKeyboard(fragment.getActivity());
    }

}
