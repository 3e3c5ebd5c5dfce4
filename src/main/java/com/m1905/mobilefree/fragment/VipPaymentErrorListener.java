/*
 * Handles a failed payment-URL request: it prints the error, re-enables the pay button with its
 * normal text and shows a short failure toast.
 */
package com.m1905.mobilefree.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.m1905.mobilefree.util.ToastUtil;

class VipPaymentErrorListener implements Response.ErrorListener {
    final VipOrderFragment host;

    VipPaymentErrorListener(VipOrderFragment vipOrderFragment) {
        this.host = vipOrderFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        this.host.resetPayButton();
        ToastUtil.showShortToast(this.host.getActivity(), "获取支付地址失败");
    }
}
