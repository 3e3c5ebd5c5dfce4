/*
 * Handles a register answer for RegisterFragment. The form is unlocked first, then the answer is
 * parsed into a User. A null user or a result other than RESULT_OK shows the server's message, or
 * a default one, and keeps the screen open. On success the analytics event is sent. When a user id
 * is present, the account is stored in AppContext and in the preferences, with the password
 * encrypted by DesCipher.
 */
package com.m1905.mobilefree.fragment;

import android.text.TextUtils;

import com.android.volley.Response;
import com.m1905.mobilefree.act.AppContext;
import com.m1905.mobilefree.dao.Result;
import com.m1905.mobilefree.dao.User;
import com.m1905.mobilefree.parser.ResponseParser;
import com.m1905.mobilefree.util.AnalyticsEvents;
import com.m1905.mobilefree.util.AppUtils;
import com.m1905.mobilefree.util.DesCipher;
import com.m1905.mobilefree.util.LoginPlatform;
import com.m1905.mobilefree.util.PrefsUtils;

/**
 * The answer of User/register (islogin=1): the new account, which is logged in and kept as LoginFragment
 * keeps a login; the screen then closes.
 */
class RegisterResponseListener implements Response.Listener<String> {
    final RegisterFragment owner;
    private final String password;

    RegisterResponseListener(RegisterFragment owner, String password) {
        this.owner = owner;
        this.password = password;
    }

    @Override
    public void onResponse(String response) {
        // Unlocking before parsing means every path, the early return included, leaves the form
        // usable.
        owner.setInputsEnabled(true);
        owner.resetRegisterButton();
        User user = ResponseParser.parseUser(owner.getActivity(), response);
        if (user == null || user.getResult() != Result.RESULT_OK) {
            AppUtils.showToast(owner.getActivity(),
                    user == null || TextUtils.isEmpty(user.getMessage()) ? "注册失败" : user.getMessage());
            return;
        }
        AnalyticsEvents.onRegisterSuccess(owner.getActivity());
        AppUtils.showToast(owner.getActivity(), TextUtils.isEmpty(user.getMessage()) ? "注册成功" : user.getMessage());
        // Without a user id nothing is stored, yet the screen still closes below.
        if (!TextUtils.isEmpty(user.getUserId())) {
            // The same encrypted value goes into the User object and into the saved preferences,
            // so both hold the password in one form.
            String upass = DesCipher.encrypt(password);
            user.setUpass(upass);
            AppContext.getInstance().setUser(user);
            PrefsUtils.saveUserJson(owner.getActivity().getApplicationContext(), response);
            PrefsUtils.saveUsername(owner.getActivity(), user.getUserName());
            PrefsUtils.savePassword(owner.getActivity(), upass);
            AnalyticsEvents.onLogin(owner.getActivity(), LoginPlatform.M1905);
        }
        owner.getActivity().finish();
    }
}
