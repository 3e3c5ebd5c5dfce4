/*
 * Handles a failed send-code request reported by Volley. It re-enables the send button with retry
 * text and shows a failure message.
 */
package com.m1905.mobilefree.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.m1905.mobilefree.util.ToastUtil;

class SendCodeErrorListener2 implements Response.ErrorListener {

    final RegisterFragment owner;

    SendCodeErrorListener2(RegisterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.resetSendCodeButton();
        ToastUtil.showShortToast(owner.getActivity(), "获取验证码失败");
    }
}
