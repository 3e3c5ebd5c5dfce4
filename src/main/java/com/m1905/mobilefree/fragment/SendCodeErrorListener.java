package com.m1905.mobilefree.fragment;

import com.m1905.mobilefree.util.ToastUtil;

class SendCodeErrorListener implements com.android.volley.w {
    final ForgotPasswordFragment fragment;

    SendCodeErrorListener(ForgotPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(com.android.volley.ac error) {
        fragment.resetSendCodeButton();
        ToastUtil.showShortToast(fragment.getActivity(), "获取验证码失败");
    }
}
