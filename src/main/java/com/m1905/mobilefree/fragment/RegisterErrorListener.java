/*
 * After a failed register request, gives RegisterFragment back its inputs and its register button,
 * then shows a short failure toast.
 */
package com.m1905.mobilefree.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.m1905.mobilefree.util.ToastUtil;

class RegisterErrorListener implements Response.ErrorListener {
    final RegisterFragment owner;

    RegisterErrorListener(RegisterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.setInputsEnabled(true);
        owner.resetRegisterButton();
        ToastUtil.showShortToast(owner.getActivity(), "注册失败");
    }
}
