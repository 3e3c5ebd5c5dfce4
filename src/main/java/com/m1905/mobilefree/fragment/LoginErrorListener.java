/*
 * Handles a failed login request for LoginFragment: while the fragment is attached, it re-enables
 * the login button and shows a failure toast.
 */
package com.m1905.mobilefree.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.m1905.mobilefree.util.AppUtils;

class LoginErrorListener implements Response.ErrorListener {
    final LoginFragment fragment;

    LoginErrorListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // getActivity is null once detached; touching views or toasting then would fail.
        if (fragment.getActivity() == null)
            return;
        fragment.resetLoginButton();
        AppUtils.showToast(fragment.getActivity(), "登录失败");
    }
}
