/*
 * Parses the send-code reply with EntityParser. Only an OK result starts the owner's countdown and
 * announces the SMS. A non-OK result or a null entity re-enables the send button.
 */
package com.m1905.mobilefree.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Response;
import com.m1905.mobilefree.dao.Entity;
import com.m1905.mobilefree.dao.Result;
import com.m1905.mobilefree.parser.EntityParser;

class SendCodeResponseListener2 implements Response.Listener<String> {

    final RegisterFragment owner;

    SendCodeResponseListener2(RegisterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        Entity entity = EntityParser.parseEntity(response);
        if (entity != null) {
            if (entity.getResult() == Result.RESULT_OK) {
                // The send button disabled in sendSmsCode stays disabled on this path, since
                // resetSendCodeButton is not called.
                owner.countDownTimer.start();
                Toast.makeText(owner.getActivity(), "验证码将以短信形式发送到您手机上，请注意查收",
                        Toast.LENGTH_SHORT)
                        .show();
            } else {
                owner.resetSendCodeButton();
                // Shows the server's message when it is present, otherwise a generic failure text.
                Toast.makeText(
                        owner.getActivity(),TextUtils.isEmpty(entity.getMessage()) ?
                                "获取验证码失败" : entity.getMessage(),
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            owner.resetSendCodeButton();
            Toast.makeText(owner.getActivity(), "获取验证码失败", Toast.LENGTH_SHORT)
                    .show();
        }

    }
}
