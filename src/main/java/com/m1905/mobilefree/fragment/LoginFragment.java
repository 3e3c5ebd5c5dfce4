/*
 * Runs the account login page: initFragment pre-fills the saved username and wires every button to
 * onClick, which validates input and sends an encrypted login, hands register and forgot-password
 * to the host, or starts ThirdLoginAct. The login answer comes back to onLogin, which saves the
 * user and decides from the launching intent whether to finish, offer VipAct or check a film
 * purchase through checkPaid. onActivityResult closes the screen when a child screen reports back.
 */
package com.m1905.mobilefree.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Request;
import com.m1905.mobilefree.R;
import com.m1905.mobilefree.act.AppContext;
import com.m1905.mobilefree.act.ThirdLoginAct;
import com.m1905.mobilefree.act.VipAct;
import com.m1905.mobilefree.base.BaseFragment;
import com.m1905.mobilefree.callback.MessageListener;
import com.m1905.mobilefree.dao.Result;
import com.m1905.mobilefree.dao.User;
import com.m1905.mobilefree.dao.VipVideoPlay;
import com.m1905.mobilefree.parser.ResponseParser;
import com.m1905.mobilefree.util.AnalyticsEvents;
import com.m1905.mobilefree.util.AppUtils;
import com.m1905.mobilefree.util.DesCipher;
import com.m1905.mobilefree.util.LoginPlatform;
import com.m1905.mobilefree.util.PrefsUtils;
import com.m1905.mobilefree.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;

/**
 * The first page of LoginAndRegisterAct: account login, the way to registering and to a new password,
 * and login with another site's account (ThirdLoginAct, urlKey 0 Sina, 1 QQ, 2 Baidu). The password is
 * kept DesCipher-encrypted (User.getUpass, PrefsUtils), as MainAct's auto-login sends it again.
 * A login from a film (extras isFromFilm, isComment, isFromFilmPay, id, title, price) goes on as
 * ThirdLoginResponseListener does.
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Names this page for MobclickAgent, started in onResume and ended in onPause.
     */
    private final String tag = "LoginFragment";
    private MessageListener host;
    private EditText nameInput, passwordInput;
    private Button loginButton;
    VipVideoPlay video;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement MessageListener or this cast throws.
        host = (MessageListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    protected void initFragment() {
        host.notifyMessages("title", "登录");
        nameInput = (EditText) getView().findViewById(R.id.login_username);
        passwordInput = (EditText) getView().findViewById(R.id.login_password);
        loginButton = (Button) getView().findViewById(R.id.login_submit);
        // Shows the name saved by the last successful login.
        nameInput.setText(PrefsUtils.getUsername(getActivity()));
        for (int id : new int[]{R.id.login_submit, R.id.login_register, R.id.login_forgot, R.id.login_sina,
                R.id.login_qq, R.id.login_baidu}) {
            getView().findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_submit:
                // Only the name is trimmed: " bob " is sent as "bob", while spaces in the password
                // count.
                String name = nameInput.getText().toString().trim();
                String password = passwordInput.getText().toString();
                // Checks run in order; the first empty field gets focus and a toast, and nothing
                // is sent.
                if (TextUtils.isEmpty(name)) {
                    nameInput.requestFocus();
                    ToastUtil.showShortToast(getActivity(), "用户名不能为空");
                } else if (TextUtils.isEmpty(password)) {
                    passwordInput.requestFocus();
                    ToastUtil.showShortToast(getActivity(), "密码不能为空");
                } else {
                    // Encrypted before sending; this same string is what onLogin stores as upass
                    // and in preferences.
                    login(name, DesCipher.encrypt(password));
                }
                break;
            case R.id.login_register:
                host.notifyMessage("Register");
                break;
            case R.id.login_forgot:
                host.notifyMessage("ForgotPassword");
                break;
            case R.id.login_sina:
                thirdLogin(0);
                break;
            case R.id.login_qq:
                thirdLogin(1);
                break;
            case R.id.login_baidu:
                thirdLogin(2);
                break;
        }
    }

    private void thirdLogin(int urlKey) {
        Intent intent = new Intent(getActivity(), ThirdLoginAct.class);
        // Copies the launching extras so ThirdLoginAct sees the film context; urlKey is put after,
        // so it replaces any urlKey already there.
        if (getActivity().getIntent().getExtras() != null)
            intent.putExtras(getActivity().getIntent().getExtras());
        intent.putExtra("urlKey", urlKey);
        // onActivityResult matches this 999 code.
        startActivityForResult(intent, 999);
    }

    private void login(String name, String password) {
        AppContext.requestQueue.add(new LoginRequest(Request.Method.POST, "http://api.example/User/login",
                new LoginResponseListener(this, name, password), new LoginErrorListener(this), name, password));
        // Disabled until onLogin or LoginErrorListener calls resetLoginButton, so a second tap
        // cannot send another request meanwhile.
        loginButton.setEnabled(false);
        loginButton.setText("登录中...");
        AppUtils.hideKeyboard(getActivity());
    }

    final void resetLoginButton() {
        loginButton.setEnabled(true);
        loginButton.setText("登录");
    }

    /** Called with the answer of User/login; password as it was sent (encrypted). */
    final void onLogin(String response, String name, String password) {
        // Reset first so the button comes back on every outcome, failures included.
        resetLoginButton();
        User user = ResponseParser.parseUser(getActivity(), response);
        // A missing user, a non-OK result or an empty user id all fail; the toast uses the server
        // message only when the user exists and its message is not empty, otherwise "登录失败".
        if (user == null || user.getResult() != Result.RESULT_OK || TextUtils.isEmpty(user.getUserId())) {
            AppUtils.showToast(getActivity(),
                    user == null || TextUtils.isEmpty(user.getMessage()) ? "登录失败" : user.getMessage());
            return;
        }
        // Set before setUser so the stored user carries the encrypted password.
        user.setUpass(password);
        AppContext.getInstance().setUser(user);
        PrefsUtils.saveUserJson(getActivity().getApplicationContext(), response);
        PrefsUtils.saveUsername(getActivity(), name);
        PrefsUtils.savePassword(getActivity(), password);
        AnalyticsEvents.onLogin(getActivity(), LoginPlatform.M1905);
        AppUtils.showToast(getActivity(), "登录成功");

        Intent intent = getActivity().getIntent();
        // isFromFilm with a VIP or a comment ends with result 203; isFromFilm otherwise opens
        // VipAct for result 203; isFromFilmPay checks the purchase of extra id, default 0;
        // anything else just finishes.
        if (intent.getBooleanExtra("isFromFilm", false)) {
            if (user.isM1905VIP() || intent.getBooleanExtra("isComment", false)) {
                getActivity().setResult(203);
                getActivity().finish();
            } else {
                startActivityForResult(new Intent(getActivity(), VipAct.class).putExtra("isFromFilm", true), 203);
            }
        } else if (intent.getBooleanExtra("isFromFilmPay", false)) {
            checkPaid(intent.getIntExtra("id", 0));
        } else {
            getActivity().finish();
        }
    }

    /** Whether the film to buy is paid already: PayStatusResponseListener then closes or goes on to pay. */
    private void checkPaid(int filmId) {
        try {
            // The token comes from the user stored a moment earlier in onLogin; the encrypted
            // query is URL-encoded as UTF-8 to fit the request parameter.
            String request = URLEncoder.encode(DesCipher.encrypt("id=" + filmId + "&token="
                    + AppContext.getInstance().getUser().getUserToken()), "UTF-8");
            // LoginRequest is reused as a plain GET, with null name and password.
            AppContext.requestQueue.add(new LoginRequest(Request.Method.GET,
                    "http://api.example/Vip/authVipPlay?request=" + request, new PayStatusResponseListener(this),
                    new PayErrorListener(this), null, null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from ThirdLoginAct: the page closes, passing the child's result code on, only if a
        // user is now logged in.
        if (requestCode == 999) {
            // back from another site's login: done once it logged someone in
            if (AppContext.getInstance().getUser() != null) {
                getActivity().setResult(resultCode);
                getActivity().finish();
            }
        } else if (requestCode == 203 || requestCode == 206) {
            if (resultCode == 404)
                getActivity().setResult(404);
            getActivity().finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing starts here and ends in onPause, so each visible period is counted once.
        MobclickAgent.onPageStart(tag);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(tag);
    }
}
