/*
 * Lets a signed-in user move their account to a new mobile number, using a verification code sent
 * by SMS. Tapping the get-code button checks the number and sends an encrypted request. Tapping
 * the bind button checks the phone, code and password fields in that order, then sends an
 * encrypted bind request. Each request's parameter string goes through DesCipher, is URL-encoded
 * and added to the shared AppContext.requestQueue, with separate listener objects given this
 * activity. Screen state lives in the view fields and codeTimer. onStop cancels pending requests
 * and onDestroy cancels the timer.
 */
package com.m1905.mobilefree.act;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.m1905.mobilefree.R;
import com.m1905.mobilefree.dao.User;
import com.m1905.mobilefree.util.AppUtils;
import com.m1905.mobilefree.util.DesCipher;
import com.m1905.mobilefree.util.StringUtils;
import com.m1905.mobilefree.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ChangeMobileAct extends ActionBarActivity implements OnClickListener {

    EditText phoneEdit;
    EditText passwordEdit;

    ImageButton clearPhoneButton;
    ImageButton clearPasswordButton;

    Button getCodeButton;
    private EditText verifyCodeEdit;

    private Button bindButton;

    /**
     * Page name reported to MobclickAgent; onResume starts it and onPause ends it.
     */
    private final String TAG = "ChangeMobileAct";
    /**
     * Countdown built once in onCreate with 60000 and 1000; bindMobile and onDestroy cancel it.
     */
    SmsCountDownTimer codeTimer;

    private TextView tipText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Raw layout id; initViews looks its views up in this layout, so this call must come
        // before initViews.
        setContentView(2130903066);

        codeTimer = new SmsCountDownTimer(this, 60000, 1000);
        initActionBar();
        initViews();
    }

    /**
     * Builds "mobile=<phone>&templateid=2", encrypts it with DesCipher and URL-encodes the result
     * as UTF-8 into the single "request" query parameter. The reply goes to
     * ChangeMobileCodeListener and failures to ChangeMobileErrorListener2. The encoding exception
     * is passed up to onClick.
     */
    private void requestVerifyCode(String phone) throws UnsupportedEncodingException {

        String params = "mobile=" + phone+"&templateid=2";
        String url = "http://api.movies.example/User/sendVer" +"?request="+ URLEncoder.encode(DesCipher.encrypt(params), "UTF-8");
        ChangeMobileRequest2 request = new ChangeMobileRequest2(this, 0, url,
                new ChangeMobileCodeListener(this), new ChangeMobileErrorListener2(this));
        AppContext.requestQueue.add(request);
    }

    /**
     * Same envelope as requestVerifyCode. For usercode "42", mobile "13800000000", password "pw",
     * code "1234" the plain text is "usercode=42&mobile=13800000000&password=pw&acode=1234" before
     * encryption. After queueing, the bind button shows a busy label and is locked until something
     * calls enableBindButton. The countdown is stopped and the get-code button is re-enabled so a
     * new code can be requested.
     */
    private void bindMobile(String usercode, String mobile, String password, String code) throws UnsupportedEncodingException {
        String params = "usercode=" + usercode + "&mobile=" + mobile + "&password=" + password + "&acode=" + code;
        String url = "http://api.movies.example/User/bindMobile" + "?request="+ URLEncoder.encode(DesCipher.encrypt(params), "UTF-8");
        ChangeMobileRequest request = new ChangeMobileRequest(this, 0, url,
                new ChangeMobileResponseListener(this), new ChangeMobileErrorListener(this));
        AppContext.requestQueue.add(request);
        bindButton.setText("绑定中...");
        bindButton.setEnabled(false);
        codeTimer.cancel();
        enableGetCodeButton();
    }

    private void initViews() {

        tipText = (TextView) findViewById(R.id.reset_mobile_tip);
        // The tip names the number already bound when a user is present; otherwise it shows the
        // generic tip.
        if (AppContext.getInstance().getUser() != null){
            tipText.setText("您已绑定手机号" + AppContext.getInstance().getUser().getMobile() + "，重新绑定后，新绑定的手机号将作为找回密码凭证");
        }else{
            tipText.setText("重新绑定后，新绑定的手机号将作为找回密码凭证");
        }

        phoneEdit = (EditText) findViewById(R.id.phone_et);
        verifyCodeEdit = (EditText) findViewById(R.id.verifycode_et);
        clearPhoneButton = (ImageButton) findViewById(R.id.clear_phone_btn);
        passwordEdit = (EditText) findViewById(R.id.password_et);
        clearPasswordButton = (ImageButton) findViewById(R.id.clear_password_btn);
        getCodeButton = (Button) findViewById(R.id.btn_get_verify_code);
        bindButton = (Button) findViewById(R.id.bind_mobile_btn);

        // Phone field listeners get this activity, so they can act on its package-visible fields
        // and methods.
        phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
        phoneEdit.setOnFocusChangeListener(new ChangeMobileFocusListener(this));

        // The password field is wired to CodeTextWatcher and the second focus listener, as the
        // names stand.
        passwordEdit.addTextChangedListener(new CodeTextWatcher(this));
        passwordEdit.setOnFocusChangeListener(new ChangeMobileFocusListener2(this));

        clearPhoneButton.setOnClickListener(this);
        clearPasswordButton.setOnClickListener(this);
        bindButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);

    }

    /**
     * Replaces the action bar with a full-size, centred custom layout carrying a title, and hides
     * the home icon and default title.
     */
    private void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        View customNav = getLayoutInflater().inflate(
                R.layout.normal_actionbar_layout, null);

        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        actionBar.setCustomView(customNav, lp);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);

        TextView title = (TextView) actionBar.getCustomView().findViewById(android.R.id.title);
        title.setText("更改手机");
        // The share_btn view in the shared layout is given ChangeMobileBackListener here.
        ImageButton rightBtn = (ImageButton) actionBar.getCustomView().findViewById(R.id.share_btn);
        rightBtn.setOnClickListener(new ChangeMobileBackListener(this));
    }

    /**
     * Asks the shared queue to cancel requests filed under this activity, so their listeners are
     * not left running against a stopped screen.
     */
    private void unregisterActivity() {
        AppContext.requestQueue.cancelAll(this);
    }

    /**
     * Visible within the package; switches the label to the retry text as well as enabling the
     * button.
     */
    final void enableGetCodeButton() {
        getCodeButton.setEnabled(true);
        getCodeButton.setText("重新获取");
    }

    /**
     * Restores the idle label and clickability that bindMobile removed.
     */
    final void enableBindButton() {
        bindButton.setEnabled(true);
        bindButton.setText("绑定");
    }

    @Override
    public void onClick(View v) {
        String mobile, verity_code, password;
        switch (v.getId()) {
            case R.id.clear_phone_btn:
                phoneEdit.setText("");
                break;
            case R.id.clear_password_btn:
                passwordEdit.setText("");
                break;
            case R.id.btn_get_verify_code:
                // Trimmed input must pass AppUtils.isMobileNumber. On failure, an empty field and
                // a malformed number get different toasts, and focus goes back to the phone field.
                mobile = phoneEdit.getText().toString().trim();
                if (AppUtils.isMobileNumber(mobile)) {
                    try {
                        requestVerifyCode(mobile);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (TextUtils.isEmpty(mobile)) {
                        ToastUtil.showShortToast(this, "手机号码不能为空");
                    } else {
                        ToastUtil.showShortToast(this, "手机号码输入错误，请重新输入");
                    }
                    phoneEdit.requestFocus();
                }
                break;
            case R.id.bind_mobile_btn:
                // Checks run phone, then code, then password; the first failure focuses its field,
                // shows a message and stops. Example: valid phone and empty code focuses the code
                // field and sends nothing.
                mobile = phoneEdit.getText().toString().trim();
                password = passwordEdit.getText().toString().trim();
                verity_code = verifyCodeEdit.getText().toString().trim();
                if (TextUtils.isEmpty(mobile) || !AppUtils.isMobileNumber(mobile)) {
                    phoneEdit.requestFocus();
                    if (TextUtils.isEmpty(mobile)) {
                        StringUtils.showMessage(this, "手机号码不能为空");
                    } else {
                        StringUtils.showMessage(this, "手机号码输入错误，请重新输入");
                    }
                } else if (TextUtils.isEmpty(verity_code)) {
                    verifyCodeEdit.requestFocus();
                    ToastUtil.showShortToast(this, "验证码不能为空");
                } else if (TextUtils.isEmpty(password)) {
                    passwordEdit.requestFocus();
                    StringUtils.showMessage(this, "登录密码不能为空");
                } else {
                    User user = AppContext.getInstance().getUser();
                    // Even with valid input, binding goes ahead only when a user is present and
                    // already has a non-empty mobile on record.
                    if (user == null || TextUtils.isEmpty(user.getMobile())) {
                        StringUtils.showMessage(this, "您还未绑定手机号");
                    } else {
                        try {
                            // The current user's id is sent as the usercode parameter.
                            bindMobile(AppContext.getInstance().getUser().getUserId(), mobile, password, verity_code);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            StringUtils.showMessage(this, "错误，请重试");
                        }
                    }

                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
        AppUtils.onPagePause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling on stop keeps responses from reaching this screen after it leaves the
        // foreground.
        unregisterActivity();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown before the activity is torn down so it does not keep ticking against
        // destroyed views.
        codeTimer.cancel();
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no child view consumed reach here; a press then hides the keyboard of
        // the focused view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {// 隐藏键盘。
            if (getCurrentFocus() != null
                    && getCurrentFocus().getWindowToken() != null) {
                ((InputMethodManager) this
                        .getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(getCurrentFocus()
                                .getWindowToken(), 0);
            }
        }
        return super.onTouchEvent(event);
    }
}
