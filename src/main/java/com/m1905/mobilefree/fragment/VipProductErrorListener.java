/*
 * Reports a failed product-list request with a short toast only. The products list and adapter
 * keep whatever they held before.
 */
package com.m1905.mobilefree.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.m1905.mobilefree.util.ToastUtil;

class VipProductErrorListener implements Response.ErrorListener {
    final OpenVipFragment fragment;

    VipProductErrorListener(OpenVipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.showShortToast(fragment.getActivity(), "网络不给力，无法下载资费列表，请重试...");
    }
}
