/*
 * Handles the send-code response body: it parses it with EntityParser and then either starts the
 * resend countdown or restores the button with an error message.
 */
package com.m1905.mobilefree.fragment;

import android.widget.Toast;

import com.android.volley.Response;
import com.m1905.mobilefree.dao.Entity;
import com.m1905.mobilefree.dao.Result;
import com.m1905.mobilefree.parser.EntityParser;
import com.m1905.mobilefree.util.ToastUtil;

class SendCodeResponseListener implements Response.Listener<String> {
    final ForgotPasswordFragment fragment;

    SendCodeResponseListener(ForgotPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        // A null entity means the body could not be parsed, and it is handled like a network
        // failure with the generic message.
        Entity entity = EntityParser.parseEntity(response);
        if (entity != null) {
            // Only RESULT_OK starts the countdown, and the button stays disabled as
            // sendVerificationCode left it; any other result shows the server's message and
            // re-enables the button.
            if (entity.getResult() == Result.RESULT_OK) {
                // 发送成功
                fragment.countDownTimer.start();
                Toast.makeText(fragment.getActivity(), "验证码将以短信形式发送到您手机上，请注意查收", Toast.LENGTH_SHORT)
                        .show();
            } else {
                fragment.resetSendCodeButton();
                ToastUtil.showShortToast(fragment.getActivity(), entity.getMessage());
            }
        } else {
            fragment.resetSendCodeButton();
            ToastUtil.showShortToast(fragment.getActivity(), "获取验证码失败");
        }
    }
}
