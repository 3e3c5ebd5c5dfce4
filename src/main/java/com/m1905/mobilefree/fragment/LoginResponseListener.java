/*
 * Hands the answer of a login request back to LoginFragment.onLogin, together with the name and
 * password that were sent with it.
 */
package com.m1905.mobilefree.fragment;

import com.android.volley.Response;

class LoginResponseListener implements Response.Listener<String> {
    final LoginFragment fragment;
    private final String name, password;

    LoginResponseListener(LoginFragment fragment, String name, String password) {
        this.fragment = fragment;
        this.name = name;
        this.password = password;
    }

    @Override
    public void onResponse(String response) {
        // A fragment that is no longer attached has no activity, so a late answer is dropped here
        // instead of reaching onLogin.
        if (fragment.getActivity() != null)
            fragment.onLogin(response, name, password);
    }
}
