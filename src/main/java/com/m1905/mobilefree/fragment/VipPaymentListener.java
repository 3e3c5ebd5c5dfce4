/*
 * Handles the payment-URL response. It parses the response with the user's id and name, then opens
 * PayAct with the returned URL when the result is 0. Otherwise it toasts the server's message or a
 * default failure text. It resets the pay button in every case.
 */
package com.m1905.mobilefree.fragment;

import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Response;
import com.m1905.mobilefree.act.PayAct;
import com.m1905.mobilefree.dao.VipPayment;
import com.m1905.mobilefree.parser.ResponseParser;
import com.m1905.mobilefree.util.ToastUtil;

class VipPaymentListener implements Response.Listener<String> {
    private final String userName;

    final VipOrderFragment host;
    private final String userId;

    VipPaymentListener(VipOrderFragment vipOrderFragment, String userCode, String userName) {
        this.host = vipOrderFragment;
        this.userId = userCode;
        this.userName = userName;
    }

    @Override
    public void onResponse(String response) {
        VipPayment payment = ResponseParser.parseVipPayment(response, this.userId, this.userName);

        if (payment != null) {
            if (payment.getResult() == 0) {
                Intent intent = new Intent(this.host.getActivity(), PayAct.class);
                intent.putExtra("url", payment.getPaymentUrl());
                // When the hosting activity was opened with isFromFilm, PayAct is started for
                // result with code 203 so that VipOrderFragment.onActivityResult can finish the
                // activity; otherwise it is a plain start.
                if (this.host.getActivity().getIntent().getBooleanExtra("isFromFilm", false)) {
                    intent.putExtra("isFromFilm", true);
                    this.host.startActivityForResult(intent, 203);
                } else {
                    this.host.startActivity(intent);
                }
            } else {
                // The server's message is preferred; a null or empty one falls back to the default
                // text.
                String msg = TextUtils.isEmpty(payment.getMessage()) ? "获取支付地址失败" : payment.getMessage();
                ToastUtil.showShortToast(this.host.getActivity(), msg);
            }
        } else {
            ToastUtil.showShortToast(this.host.getActivity(), "获取支付地址失败");
        }

        this.host.resetPayButton();
    }
}
