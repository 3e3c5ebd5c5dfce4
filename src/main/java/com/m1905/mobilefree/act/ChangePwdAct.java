/*
 * Changes the signed-in user's password from a three-field form. The ActivityBase hooks set the
 * layout in initViews, then initData builds the action bar, binds the fields and calls finishInit.
 * On submit, onClick runs an ordered chain of checks; the first failure shows a toast and stops.
 * If all pass, setPassword sends the user name, both passwords and the user token as a
 * DES-encrypted, URL-encoded request, and locks the form while it is pending. onStop cancels the
 * screen's queued requests.
 */
package com.m1905.mobilefree.act;

import android.content.Context;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.m1905.mobilefree.R;
import com.m1905.mobilefree.base.ActivityBase;
import com.m1905.mobilefree.util.AppUtils;
import com.m1905.mobilefree.util.DesCipher;
import com.m1905.mobilefree.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ChangePwdAct extends ActivityBase implements View.OnClickListener {

    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;
    private Button submitButton;

    /**
     * Page name used for the MobclickAgent start and end calls in onResume and onPause.
     */
    private final String TAG = "ChangePwdAct";

    /**
     * Joins the four values as key=value pairs, encrypts the string with DesCipher and URL-encodes
     * it into the "request" query parameter. The new password is also handed to
     * ChangePwdResponseListener. Once queued, the submit button shows a waiting label and all
     * inputs are disabled.
     */
    private void setPassword(String username, String oldpassword, String newpassword, String token) throws UnsupportedEncodingException {
        String params = "username=" + username + "&oldpassword=" + oldpassword + "&newpassword=" + newpassword + "&token=" + token;
        String url = "http://api.movies.example/User/setPassword" + "?request="+ URLEncoder.encode(DesCipher.encrypt(params), "UTF-8");
        ChangePwdRequest request = new ChangePwdRequest(this, 0, url,
                new ChangePwdResponseListener(this,newpassword), new ChangePwdErrorListener(this));
        AppContext.requestQueue.add(request);
        submitButton.setText("请稍候...");
        submitButton.setEnabled(false);
        //阻止输入操作。
        setInputsEnabled(false);
    }

    /**
     * Uses the shared custom action bar layout, filled to the bar and centred; share_btn is given
     * ChangePwdBackClickListener.
     */
    private void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        View customNav = getLayoutInflater().inflate(R.layout.normal_actionbar_layout, null);
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        actionBar.setCustomView(customNav, lp);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        TextView title = (TextView) actionBar.getCustomView().findViewById(android.R.id.title);
        title.setText("修改密码");
        ImageButton rightBtn = (ImageButton) actionBar.getCustomView().findViewById(R.id.share_btn);
        rightBtn.setOnClickListener(new ChangePwdBackClickListener(this));
    }

    /**
     * Needs the layout from initViews already set, or these lookups find nothing; each field gets
     * its own watcher holding this activity.
     */
    private void bindViews() {
        oldPasswordEdit = (EditText) findViewById(R.id.old_password_edit);
        newPasswordEdit = (EditText) findViewById(R.id.new_password_edit);
        confirmPasswordEdit = (EditText) findViewById(R.id.confirm_password_edit);
        submitButton = (Button) findViewById(R.id.btn_commit);
        submitButton.setOnClickListener(this);

        oldPasswordEdit.addTextChangedListener(new OldPasswordWatcher(this));
        newPasswordEdit.addTextChangedListener(new NewPasswordWatcher(this));
        confirmPasswordEdit.addTextChangedListener(new ConfirmPasswordWatcher(this));
    }

    /**
     * 恢复确认按钮的文字并使其可点击。
     */
    final void enableSubmitButton() {
        submitButton.setText("确定");
        submitButton.setEnabled(true);
    }

    private void unregisterActivity() {
        AppContext.requestQueue.cancelAll(this);
    }

    /**
     * The null checks let this run before bindViews has assigned the fields. The submit button
     * follows the same flag.
     */
    public void setInputsEnabled(boolean enabled) {
        if (oldPasswordEdit != null) {
            oldPasswordEdit.setEnabled(enabled);
        }
        if (newPasswordEdit != null) {
            newPasswordEdit.setEnabled(enabled);
        }
        if (confirmPasswordEdit != null) {
            confirmPasswordEdit.setEnabled(enabled);
        }
        if (submitButton != null) {
            submitButton.setEnabled(enabled);
        }
    }

    @Override
    public void initViews() {
        setContentView(R.layout.act_change_pwd);
    }

    @Override
    public void initData() {
        initActionBar();
        bindViews();
        finishInit();
    }

    @Override
    public void onClick(View v) {
        String old_password, new_password, confirm_password;
        switch (v.getId()){
            case R.id.btn_commit:
                // All three values are trimmed first, so "  abc123 " is checked and sent as
                // "abc123".
                old_password = oldPasswordEdit.getText().toString().trim();
                new_password = newPasswordEdit.getText().toString().trim();
                confirm_password = confirmPasswordEdit.getText().toString().trim();
                if (TextUtils.isEmpty(old_password)) {
                    oldPasswordEdit.requestFocus();
                    ToastUtil.showShortToast(this, "原密码不能为空");
                } else if (TextUtils.isEmpty(new_password)) {
                    newPasswordEdit.requestFocus();
                    ToastUtil.showShortToast(this, "新密码不能为空");
                } else if (new_password.length() < 6) {
                    ToastUtil.showShortToast(this, "至少包含字母和数字，6-20位，区分大小写");
                    newPasswordEdit.requestFocus();
                } else if(TextUtils.isEmpty(confirm_password)){
                    confirmPasswordEdit.requestFocus();
                    ToastUtil.showShortToast(this, "确认密码不能为空");
                } else if (confirm_password.length() < 6) {
                    ToastUtil.showShortToast(this, "至少包含字母和数字，6-20位，区分大小写");
                    confirmPasswordEdit.requestFocus();
                } else if(!new_password.equals(confirm_password)){
                    ToastUtil.showShortToast(this, "两次密码输入不一致，请重新输入");
                    confirmPasswordEdit.requestFocus();
                } else if(old_password.equals(new_password)){
                    ToastUtil.showShortToast(this, "您已使用过该密码，请重新输入");
                } else {
                    try {
                        // User name and token come from AppContext's current user at submit time.
                        setPassword(AppContext.getInstance().getUser().getUserName(), old_password, new_password, AppContext.getInstance().getUser().getUserToken());
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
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
        // Cancels queued requests for this activity so no response arrives after the screen stops.
        unregisterActivity();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reached only by touches no child view handled; a press hides the keyboard of whichever
        // view has focus.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {// 隐藏键盘。
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                ((InputMethodManager) this
                        .getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(getCurrentFocus()
                                .getWindowToken(), 0);
            }
        }
        return super.onTouchEvent(event);
    }
}
