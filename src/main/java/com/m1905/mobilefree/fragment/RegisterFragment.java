/*
 * Runs the phone registration form. It validates the phone, SMS code and password, then sends
 * encrypted, URL-encoded GET requests through the app's shared Volley queue. Tapping send checks
 * the phone and requests a code: SendCodeResponseListener2 starts the countdown on success, and
 * the error paths re-enable the send button. Tapping register checks every field, locks all inputs
 * and sends the register request, whose response listener also receives the password. Small
 * listener classes reach the views through package-private fields, and onAttach captures the host
 * as a MessageListener for the title and navigation messages.
 */
package com.m1905.mobilefree.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.Request;
import com.m1905.mobilefree.R;
import com.m1905.mobilefree.act.AppContext;
import com.m1905.mobilefree.base.BaseFragment;
import com.m1905.mobilefree.callback.MessageListener;
import com.m1905.mobilefree.util.AnalyticsEvents;
import com.m1905.mobilefree.util.AppUtils;
import com.m1905.mobilefree.util.DesCipher;
import com.m1905.mobilefree.util.InputValidator;
import com.m1905.mobilefree.util.StringUtils;
import com.m1905.mobilefree.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RegisterFragment extends BaseFragment implements View.OnClickListener {

    /** 输入内容 */
    EditText                  phoneInput;
    private EditText          codeInput, passwordInput;
    ImageButton               clearButton;
    /**
     * Package-private so the listener classes can enable, disable and relabel them.
     */
    Button                    sendCodeButton, registerButton;
    private Button            forgotButton;
    private CheckBox          agreeCheck;
    private TextView          protocolView;
    /** 验证码倒计时计时器 */
    CodeCountDownTimer        countDownTimer;
    private MessageListener   mainCallbacks;
    private MenuItem          menuItem;
    /**
     * Page name reported to MobclickAgent in onResume and onPause.
     */
    private final String      tag = "RegisterFragment";

    @Override
    public void initFragment() {
        // Runs after the view exists, since initViews calls getView().
        mainCallbacks.notifyMessages("title", "注册");
        // 倒计时共60秒，每秒更新一次
        countDownTimer = new CodeCountDownTimer(this, 60000, 1000);
        initViews();
    }

    private void initViews() {
        clearButton = (ImageButton) getView().findViewById(R.id.clear);
        phoneInput = (EditText) getView().findViewById(R.id.phone);
        codeInput = (EditText) getView().findViewById(R.id.code);
        passwordInput = (EditText) getView().findViewById(R.id.password);
        agreeCheck = (CheckBox) getView().findViewById(R.id.agree);
        sendCodeButton = (Button) getView().findViewById(R.id.send);
        registerButton = (Button) getView().findViewById(R.id.register);
        forgotButton = (Button) getView().findViewById(R.id.forgot_password);
        // The text is built from HTML so that the trailing part is shown in color.
        forgotButton.setText(Html.fromHtml("该手机号已经注册过ExampleTV客户端，请直接登录。\n如果忘记密码，可<font color='#1ba8dd'>"
                        + "。立即找回</font>"));
        protocolView = (TextView) getView().findViewById(R.id.protocol);
        sendCodeButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        forgotButton.setOnClickListener(this);
        protocolView.setOnClickListener(this);
        // The helper listeners use this fragment's fields, so they are attached only after every
        // lookup above.
        agreeCheck
                .setOnCheckedChangeListener(new AgreeCheckListener(this));
        clearButton.setOnClickListener(new ClearInputListener(this));
        phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
        phoneInput.setOnFocusChangeListener(new PhoneFocusListener(this));
    }

    /** 恢复发送验证码按钮 */
    final void resetSendCodeButton() {
        // Called by both send-code failure paths and by register, so a new code can be requested.
        sendCodeButton.setEnabled(true);
        sendCodeButton.setText("重新获取");
    }

    /** 恢复注册按钮 */
    final void resetRegisterButton() {
        // Undoes the disabled, in-progress state that register sets.
        registerButton.setEnabled(true);
        registerButton.setText("注册");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.register, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host does not implement MessageListener.
        mainCallbacks = (MessageListener) activity;
    }

    @Override
    public void onClick(View v) {
        // Forgot-password and protocol only message the host. Register and send validate their
        // inputs before any request is sent.
        switch (v.getId()) {
            case R.id.forgot_password:
                mainCallbacks.notifyMessage("ForgotPassword");
                break;
            case R.id.protocol:
                mainCallbacks.notifyMessage("Protocol");
                break;
            case R.id.register :
                // Checks run in the order phone, code, password. The first failure shows a
                // message, focuses that field and returns without sending.
                String phone = phoneInput.getText().toString().trim();
                String code = codeInput.getText().toString();
                String password = passwordInput.getText().toString();
                // An empty phone and an invalid phone get different messages. The send path checks
                // with InputValidator.isValidPhone instead of AppUtils.isValidMobile.
                if (TextUtils.isEmpty(phone) ||
                        !AppUtils.isValidMobile(phone)) {
                    if (TextUtils.isEmpty(phone)) {
                        StringUtils.showTip(getActivity(), "手机号码不能为空");
                    }
                    else {
                        StringUtils.showTip(getActivity(), "手机号码输入错误，请重新输入");
                    }
                    phoneInput.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    codeInput.requestFocus();
                    ToastUtil.showShortToast(getActivity(), "验证码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.showShortToast(getActivity(), "密码不能为空");
                    passwordInput.requestFocus();
                    return;
                }


                // Only the minimum length is checked here. For example, a 5-character password is
                // rejected before any request.
                if (password.length() < 6) {
                    ToastUtil.showShortToast(getActivity(), "至少包含字母和数字，6-20位，区分大小写");
                    passwordInput.requestFocus();
                    return;
                }
            try {
                // "1" is sent as the islogin field.
                register(phone, password, code, "1");
            } catch (UnsupportedEncodingException e) {
                // An encoding failure is only printed. Nothing is sent, and the form stays
                // enabled.
                e.printStackTrace();
            }
            break;
        case R.id.send:
            // Same empty-or-invalid phone handling as register, but with its own empty-phone
            // message.
            String getCodePhone = phoneInput.getText().toString().trim();
            if (TextUtils.isEmpty(getCodePhone) ||
                    !InputValidator.isValidPhone(getCodePhone)) {
                if (TextUtils.isEmpty(getCodePhone)) {
                    StringUtils.showTip(getActivity(), "请输入手机号码");
                }
                else {
                    StringUtils.showTip(getActivity(), "手机号码输入错误，请重新输入");
                }
                phoneInput.requestFocus();
                return;
            }
            sendSmsCode(getCodePhone);
            break;
        default :
            break;
        }
    }


    public void setInputsEnabled(boolean enable) {
        // Each view is null-checked, so this can be called before initViews has run.
        if (phoneInput != null)
            phoneInput.setEnabled(enable);
        if (codeInput != null)
            codeInput.setEnabled(enable);
        if (passwordInput != null)
            passwordInput.setEnabled(enable);
        if (sendCodeButton != null)
            sendCodeButton.setEnabled(enable);
        if (registerButton != null)
            registerButton.setEnabled(enable);
        if (agreeCheck != null)
            agreeCheck.setEnabled(enable);
        if (protocolView != null)
            protocolView.setEnabled(enable);
        if (menuItem != null)
            menuItem.setEnabled(enable);
        if (clearButton != null)
            clearButton.setEnabled(enable);

    }

    /** 注册 */
    private void register(String phone, String password, String code,
                          String isLogin) throws UnsupportedEncodingException {
        // Builds the fields username, password, acode and islogin in that order. The whole string
        // goes through DesCipher.encrypt, is URL-encoded as UTF-8, and is sent as the single
        // request parameter.
        StringBuilder builder = new StringBuilder();
        builder.append("username=").append(phone).append("&");
        builder.append("password=").append(password).append("&");
        builder.append("acode=").append(code).append("&");
        builder.append("islogin=").append(isLogin);
        String encryptRequestText = DesCipher.encrypt(builder.toString());
        String encodeRequestText = URLEncoder.encode(encryptRequestText,
                "UTF-8");
        StringBuilder registerUrl = new StringBuilder(
                "http://vip.example/User/register");
        registerUrl.append("?request=").append(encodeRequestText);
        AppContext.requestQueue
                .add(new RegisterRequest(this, Request.Method.GET, registerUrl.toString(),
                        new RegisterResponseListener(this, password), new RegisterErrorListener(this)));
        // Locks the form while the request runs. The countdown is cancelled and the send button
        // reset, so a new code can be requested afterwards.
        registerButton.setEnabled(false);
        registerButton.setText("注册中...");
        setInputsEnabled(false);
        countDownTimer.cancel();
        resetSendCodeButton();
        AnalyticsEvents
                .onRegisterStart(getActivity());

    }

    /** 获取短信验证码 */
    private void sendSmsCode(String phone) {
        try {
            // Uses the same scheme as register, with the fields mobile and templateid=1. Any
            // exception is only printed, which leaves the send button enabled because the lock
            // below is skipped.
            StringBuilder builder = new StringBuilder();
            builder.append("mobile=").append(phone).append("&templateid=1");
            String encryptText = DesCipher.encrypt(builder.toString());
            String requestText = URLEncoder.encode(encryptText,
                    "UTF-8");
            StringBuilder urlBuilder = new StringBuilder("http://vip.example/User/sendVer");
            urlBuilder.append("?request=").append(requestText);
            AppContext.requestQueue
                    .add(new SendCodeRequest(this, Request.Method.GET, urlBuilder.toString(),
                            new SendCodeResponseListener2(this), new SendCodeErrorListener2(this)));
            sendCodeButton.setEnabled(false);
            sendCodeButton.setText("获取中...");
            // Hides the keyboard so the code field and the messages are visible.
            AppUtils.hideKeyboard(getActivity());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume.
        MobclickAgent.onPageEnd(tag);
        AppUtils.dismissSoftInput(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(tag);
    }

    @Override
    public void onDestroyView() {
        // The null check covers a view destroyed before initFragment created the timer. Cancelling
        // stops the timer once the view is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {

    }
}
