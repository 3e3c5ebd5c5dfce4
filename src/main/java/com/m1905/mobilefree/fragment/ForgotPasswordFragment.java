/*
 * Lets a user reset a password by phone number in two server calls: request an SMS verification
 * code, then submit phone, code and new password. onClick validates the input and calls
 * sendVerificationCode or resetPassword. Each encrypts its query string with DesCipher,
 * URL-encodes it, queues a request on AppContext.requestQueue and disables its button. The
 * response and error listener classes in this package report back through resetSendCodeButton,
 * resetSubmitButton and countDownTimer, which is why those members are package-visible. The host
 * activity must implement MessageListener and receives the page title.
 */
package com.m1905.mobilefree.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.m1905.mobilefree.R;
import com.m1905.mobilefree.act.AppContext;
import com.m1905.mobilefree.base.BaseFragment;
import com.m1905.mobilefree.callback.MessageListener;
import com.m1905.mobilefree.util.AppUtils;
import com.m1905.mobilefree.util.DesCipher;
import com.m1905.mobilefree.util.StringUtils;
import com.m1905.mobilefree.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;

public class ForgotPasswordFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onAttach; the cast fails if the activity does not implement MessageListener.
     */
    private MessageListener host;
    private final String tag = "ForgotPasswordFragment";

    /**
     * 发送验证码的倒计时器
     */
    VerifyCodeTimer countDownTimer;
    private EditText phoneInput;
    private EditText codeInput;
    private EditText passwordInput;

    /**
     * Package-visible so the send-code listeners and the countdown can re-enable and relabel it.
     */
    Button sendCodeButton;
    private Button submitButton;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        return inflater.inflate(R.layout.fragment_forgot_password, container, false);
    }

    @Override
    public void initData() {
        host.notifyMessages("title", "找回密码");
        // Countdown of 60 000 ms ticking every 1000 ms; it is created here but started only by
        // SendCodeResponseListener after a successful send.
        countDownTimer = new VerifyCodeTimer(this, 60 * 1000, 1000);
        initViews();
    }

    private void initViews() {
        phoneInput = (EditText) getView().findViewById(R.id.et_fp_phone);
        codeInput = (EditText) getView().findViewById(R.id.et_fp_code);
        passwordInput = (EditText) getView().findViewById(R.id.et_fp_password);
        sendCodeButton = (Button) getView().findViewById(R.id.btn_fp_code);
        submitButton = (Button) getView().findViewById(R.id.btn_fp_submit);
        submitButton.setOnClickListener(new HideKeyboardClickListener(this));
        sendCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        host = (MessageListener) activity;
    }

    @Override
    public void onHidden() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home arrow pops this fragment off the back stack; the call still falls through
            // to super for its return value.
            getFragmentManager().popBackStack();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(tag);
        // The keyboard is dismissed whenever the page pauses, so it does not stay open over the
        // next screen.
        AppUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(tag);
    }

    @Override
    public void onDestroyView() {
        // The null check covers a view destroyed before initData created the timer; cancelling
        // stops ticks once the buttons are gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_fp_code:
                String phone = phoneInput.getText().toString().trim();
                // An empty number gets one message and a number that AppUtils.isMobileNumber
                // rejects gets another; in both cases nothing is sent.
                if (TextUtils.isEmpty(phone) || !AppUtils.isMobileNumber(phone)) {
                    if (TextUtils.isEmpty(phone)) {
                        StringUtils.showToast(getActivity(), "手机号码不能为空");
                    } else {
                        StringUtils.showToast(getActivity(), "手机号码输入错误，请重新输入");
                    }
                } else {
                    sendVerificationCode(phone);
                }
                break;
            case R.id.btn_fp_submit:
                AppUtils.hideKeyboard(getActivity());
                String mobile = phoneInput.getText().toString().trim();
                // Code and password are not trimmed, unlike the phone number, so spaces count
                // toward the password length.
                String acode = codeInput.getText().toString();
                String newPassword = passwordInput.getText().toString();
                if (TextUtils.isEmpty(mobile) || !AppUtils.isMobileNumber(mobile)) {
                    if (TextUtils.isEmpty(mobile)) {
                        StringUtils.showToast(getActivity(), "手机号码不能为空");
                    } else {
                        StringUtils.showToast(getActivity(), "手机号码输入错误，请重新输入");
                    }
                } else {
                    // Checks run in the order code, password, length, and the first failure shows
                    // its toast and stops. A five-character password fails the length check and
                    // moves focus to the password box.
                    if (TextUtils.isEmpty(acode)) {
                        ToastUtil.showShortToast(getActivity(), "验证码不能为空");
                    } else if (TextUtils.isEmpty(newPassword)) {
                        ToastUtil.showShortToast(getActivity(), "密码不能为空");
                    } else if (newPassword.length() < 6) {
                        ToastUtil.showShortToast(getActivity(), "至少包含字母和数字，6-20位，区分大小写");
                        passwordInput.requestFocus();
                    } else {
                        resetPassword(mobile, acode, newPassword);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendVerificationCode(String phone) {
        try {
            // Example: phone 13800000000 gives "mobile=13800000000", which is encrypted and then
            // URL-encoded as the single request parameter.
            String params = "mobile=" + phone;
            String et = DesCipher.encrypt(params);
            String encodeparams = URLEncoder.encode(et, "UTF-8");

            String api = "http://vip.mapps.example/User/findPassVer?request=" + encodeparams;
            AuthHeaderRequest request = new AuthHeaderRequest(this, 0, api,
                    new SendCodeResponseListener(this), new SendCodeErrorListener(this));
            AppContext.requestQueue.add(request);
            // The button stays disabled until a listener answers: an error or a failed result
            // re-enables it through resetSendCodeButton, and success starts the countdown instead.
            sendCodeButton.setEnabled(false);
            sendCodeButton.setText("获取中...");
            AppUtils.hideSoftInput(getActivity());
        } catch (Exception e) {
            // Failures in encryption, encoding or building the request are printed and swallowed;
            // if one happens before the request is queued, the button keeps its enabled state.
            e.printStackTrace();
        }
    }

    /**
     * 重置密码
     */
    private void resetPassword(String mobile, String code, String password) {
        try {
            // Example: mobile 13800000000, code 1234 and password abc123 give
            // "mobile=13800000000&acode=1234&newpassword=abc123" before encryption.
            String params = "mobile=" + mobile + "&acode=" + code + "&newpassword=" + password;
            String et = DesCipher.encrypt(params);
            String encodeparams = URLEncoder.encode(et, "UTF-8");

            String api = "http://vip.mapps.example/User/findPass?request=" + encodeparams;
            // Unlike the send-code request, this one is also handed the raw mobile, code and
            // password.
            PasswordResetRequest request = new PasswordResetRequest(this, 1,
                    api, new PasswordResetListener(this), new PasswordResetErrorListener(this), mobile, code, password);
            AppContext.requestQueue.add(request);
            submitButton.setText("更改中...");
            submitButton.setEnabled(false);
            // Submitting ends the countdown and re-enables code sending at once, so a new code can
            // be requested if the reset does not succeed.
            countDownTimer.cancel();
            resetSendCodeButton();
        } catch (Exception e) {
            // Failures are printed and swallowed; if one happens before queuing, the submit button
            // keeps its label and state.
            e.printStackTrace();
        }
    }

    /**
     * Used by the send-code listeners and by resetPassword; the "重新获取" label marks that a code may
     * be requested again.
     */
    final void resetSendCodeButton() {
        sendCodeButton.setEnabled(true);
        sendCodeButton.setText("重新获取");
    }

    /**
     * Restores the submit button's enabled state and label, undoing what resetPassword set.
     */
    final void resetSubmitButton() {
        submitButton.setEnabled(true);
        submitButton.setText("更改密码");
    }
}
