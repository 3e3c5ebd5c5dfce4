/*
 * Volley error callback for the send-code request: it re-enables the send button as "重新获取" and
 * shows a failure toast without starting the countdown.
 */
package com.m1905.mobilefree.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.m1905.mobilefree.util.ToastUtil;

class SendCodeErrorListener implements Response.ErrorListener {
    final ForgotPasswordFragment fragment;

    SendCodeErrorListener(ForgotPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.resetSendCodeButton();
        ToastUtil.showShortToast(fragment.getActivity(), "获取验证码失败");
    }
}
