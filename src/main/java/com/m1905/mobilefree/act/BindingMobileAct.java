/*
 * Screen for binding a mobile number to the logged-in account. The user enters a number to request
 * a verification code, then submits the number, the code and a password. Each step DES-encrypts
 * its query, URL-encodes it and queues a GET request on AppContext's shared Volley queue, with
 * separate listener classes for responses and errors. Sending a code disables the code button, and
 * starting a bind disables the bind button and resets the code button. resetGetCodeButton and
 * resetBindButton are package-visible so other classes can restore the buttons. A one-minute
 * countdown timer is created in initData and cancelled when binding starts and on destroy, and
 * pending requests are cancelled in onStop.
 */
package com.m1905.mobilefree.act;

import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.m1905.mobilefree.base.ActivityBase;
import com.m1905.mobilefree.util.AppUtils;
import com.m1905.mobilefree.util.DesCipher;
import com.m1905.mobilefree.util.StringUtils;
import com.m1905.mobilefree.util.ToastUtil;
import com.m1905.mobilefree.R;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 绑定手机页面
 */
public class BindingMobileAct extends ActivityBase implements
        View.OnClickListener {
    /**
     * Page name passed to MobclickAgent on resume and pause.
     */
    private final String pageName = "BindingMobileAct";
    /**
     * 手机号码输入框
     */
    EditText mobileInput;
    /**
     * 验证码输入框
     */
    private EditText codeInput;
    /**
     * 登录密码输入框
     */
    EditText passwordInput;
    /**
     * 清除手机号码按钮
     */
    ImageButton clearMobileButton;
    /**
     * 清除密码按钮
     */
    ImageButton clearPasswordButton;
    /**
     * 获取验证码按钮
     */
    Button getCodeButton;
    /**
     * 绑定按钮
     */
    private Button bindButton;
    /**
     * Counts one minute in one-second ticks; its tick handling is in BindingMobileCountDownTimer,
     * which is given this activity.
     */
    BindingMobileCountDownTimer countDownTimer;

    @Override
    public void initLayout() {
        setContentView(2130903064);
    }

    @Override
    public void initData() {
        // Created before the views are bound, so bindMobile and onDestroy can cancel it without a
        // null check.
        countDownTimer = new BindingMobileCountDownTimer(this, 60000L, 1000L);
        setupActionBar();
        bindViews();
    }

    /**
     * 发送验证码请求
     *
     * @param mobile 手机号码
     */
    private void sendVerifyCode(String mobile) throws UnsupportedEncodingException {
        // templateid=2 is sent with the mobile number; the whole query is encrypted and then
        // URL-encoded into the single request parameter.
        String request = URLEncoder.encode(DesCipher.encrypt("mobile=" + mobile + "&templateid=2"), "UTF-8");
        // 0 为 GET 请求
        BindingMobileCodeRequest sRequest = new BindingMobileCodeRequest(
                this, 0,
                "http://vip.movieapp.example/User/sendVer" + "?request=" + request,
                new BindingMobileCodeResponseListener(this),
                new BindingMobileCodeErrorListener(this));
        AppContext.requestQueue.add(sRequest);

        // Disabled once the request is queued, so more taps cannot queue further code requests
        // until something re-enables it.
        getCodeButton.setEnabled(false);
        getCodeButton.setText("获取中...");
        AppUtils.hideSoftInput(this);
    }

    /**
     * 请求绑定手机号码
     *
     * @param uid      用户id
     * @param mobile   手机号码
     * @param password 密码
     * @param code     验证码
     */
    private void bindMobile(final String uid, final String mobile,
                            final String password, final String code)
            throws UnsupportedEncodingException {
        // The user id, mobile, password and code all go into the same encrypted query value.
        String request = URLEncoder.encode(DesCipher.encrypt("usercode=" + uid
                + "&mobile=" + mobile + "&password=" + password + "&acode="
                + code), "UTF-8");
        BindingMobileRequest sRequest = new BindingMobileRequest(
                this, 0,
                "http://vip.movieapp.example/User/bindMobile" + "?request=" + request,
                new BindingMobileBindResponseListener(this, mobile),
                new BindingMobileErrorListener(this));
        AppContext.requestQueue.add(sRequest);

        // The bind button stays disabled until resetBindButton is called.
        bindButton.setText("绑定中...");
        bindButton.setEnabled(false);
        // Starting a bind stops any running countdown and makes the code button usable again, with
        // the retry label.
        countDownTimer.cancel();
        resetGetCodeButton();
    }

    /**
     * 设置Actionbar
     */
    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        View actionView = getLayoutInflater().inflate(
                2130903215, null);
        actionBar.setCustomView(actionView, new ActionBar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER));
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);

        // actionBar_title
        ((TextView) actionBar.getCustomView().findViewById(android.R.id.title))
                .setText("绑定手机");
        // actionBar_back
        ImageButton actionBar_back = (ImageButton) actionBar.getCustomView().findViewById(R.id.btn_top);
        actionBar_back
                .setOnClickListener(new BindingBackListener(this));
    }

    /**
     * 绑定控件
     */
    private void bindViews() {
        mobileInput = (EditText) findViewById(R.id.ed_mobile);
        codeInput = (EditText) findViewById(R.id.ed_code);
        passwordInput = (EditText) findViewById(R.id.ed_psw);
        clearMobileButton = (ImageButton) findViewById(R.id.btn_del);
        clearPasswordButton = (ImageButton) findViewById(R.id.btn_delpsw);
        getCodeButton = (Button) findViewById(R.id.btn_code);
        bindButton = (Button) findViewById(R.id.btn_change_ensure);

        // The mobile and password fields each get a text watcher and a focus listener; the code
        // field gets neither.
        mobileInput.addTextChangedListener(new MobileInputWatcher(this));
        mobileInput.setOnFocusChangeListener(new BindingMobilePhoneFocusListener(this));
        passwordInput.addTextChangedListener(new PasswordInputWatcher(this));
        passwordInput.setOnFocusChangeListener(new BindingMobileCodeFocusListener(this));

        clearMobileButton.setOnClickListener(this);
        clearPasswordButton.setOnClickListener(this);
        bindButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String mobile = null;
        String code = null;
        String password = null;
        switch (v.getId()) {
            case R.id.btn_del:
                mobileInput.setText("");
                break;
            // 获取验证码
            case R.id.btn_code:
                // Trimmed, so surrounding spaces do not fail the format check. An empty value and
                // a malformed one get different toasts, and both return focus to the field.
                mobile = mobileInput.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)
                        || !AppUtils.isMobileNumber(mobile)) {
                    mobileInput.requestFocus();
                    if (TextUtils.isEmpty(mobile)) {
                        StringUtils.showToast(BindingMobileAct.this,
                                "手机号码不能为空");
                    } else {
                        StringUtils.showToast(BindingMobileAct.this,
                                "手机号码输入错误，请重新输入");
                    }
                } else {
                    try {
                        // If encoding throws, nothing is queued and the code button stays enabled,
                        // because it is disabled only after the request is added.
                        sendVerifyCode(mobile);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.btn_delpsw:
                passwordInput.setText("");
                break;
            // 绑定手机
            case R.id.btn_change_ensure:
                mobile = mobileInput.getText().toString().trim();
                code = codeInput.getText().toString().trim();
                password = passwordInput.getText().toString().trim();

                // Checks the mobile number first, then the code, then the password. The first
                // failing field gets focus and a toast, and nothing is sent.
                if (TextUtils.isEmpty(mobile)
                        || !AppUtils.isMobileNumber(mobile)) {
                    mobileInput.requestFocus();
                    if (TextUtils.isEmpty(mobile)) {
                        StringUtils.showToast(BindingMobileAct.this,
                                "手机号码不能为空");
                    } else {
                        StringUtils.showToast(BindingMobileAct.this,
                                "手机号码输入错误，请重新输入");
                    }
                } else if (TextUtils.isEmpty(code)) {
                    codeInput.requestFocus();
                    ToastUtil.showShortToast(this,
                            "验证码不能为空");
                } else if (TextUtils.isEmpty(password)) {
                    passwordInput.requestFocus();
                    StringUtils.showToast(BindingMobileAct.this,
                            "登录密码不能为空");
                } else {
                    // 使用当前用户保存的密码进行绑定
                    try {
                        // The text typed into passwordInput only has to be non-empty to reach this
                        // branch; the value sent is the logged-in user's stored password after
                        // decryption.
                        password = DesCipher
                                .decrypt(((AppContext) (BindingMobileAct.this
                                        .getApplicationContext()))
                                        .getUser().getUpass());
                        // The user id is taken from the AppContext user, the same object whose
                        // password was just decrypted.
                        bindMobile(
                                ((AppContext) (BindingMobileAct.this
                                        .getApplicationContext())).getUser()
                                        .getUserId(), mobile, password, code);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                }

                break;

            default:
                break;
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item finishes the activity, and the call still goes on to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels queued requests whose tag is this activity once the screen is no longer visible.
        cancelRequests();
    }

    /**
     * 重设获取验证码按钮状态
     */
    final void resetGetCodeButton() {
        // Re-enables the button with the retry label rather than its first label.
        getCodeButton.setEnabled(true);
        getCodeButton.setText("重新获取");
    }

    /**
     * 重设绑定按钮状态
     */
    final void resetBindButton() {
        // Puts back the label and enabled state that bindMobile changed.
        bindButton.setEnabled(true);
        bindButton.setText("绑定");
    }

    /**
     * 取消未完成请求
     */
    private void cancelRequests() {
        AppContext.requestQueue.cancelAll(this);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its ticks end with the activity.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the MobclickAgent page session started in onResume under the same page name.
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }

}
