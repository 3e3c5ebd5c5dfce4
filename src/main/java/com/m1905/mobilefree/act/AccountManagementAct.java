/*
 * Runs the account-management screen. Its three buttons open a nickname dialog, the
 * password-change screen, or one of two mobile screens, chosen by whether the logged-in user
 * already has a valid mobile number. Each click and each resume first checks AppContext for a
 * logged-in user; when there is none, the screen shows a toast and closes. updateNick DES-encrypts
 * and URL-encodes its query and queues a GET request on the shared Volley queue. It keeps the
 * progress dialog in a field so that onDestroy can dismiss it.
 */
package com.m1905.mobilefree.act;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.m1905.mobilefree.util.AppUtils;
import com.m1905.mobilefree.util.DesCipher;
import com.m1905.mobilefree.util.DialogUtil;
import com.m1905.mobilefree.util.NetworkUtil;
import com.m1905.mobilefree.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 账户管理页面
 *
 */
public class AccountManagementAct extends ActionBarActivity implements View.OnClickListener {
    /**
     * 更改昵称
     */
    private Button nickButton;
    /**
     * 修改密码
     */
    private Button pwdButton;
    /**
     * 更改手机号码
     */
    private Button mobileButton;
    /**
     * Set only when updateNick finds the network available, so it may still be null when onDestroy
     * hands it to DialogUtil.dismissProgress.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903136);
        initViews();
    }

    /**
     * 请求修改昵称
     *
     * @param uid
     * @param nick
     */
    void updateNick(final String uid, final String nick) {
        // Starts empty so the URL can still be built if the UTF-8 encoding step throws.
        String request = "";
        try {
            // The whole query, with the nickname trimmed, is encrypted first and then URL-encoded,
            // so the cipher output travels as the value of the single request parameter.
            request = URLEncoder.encode(
                    DesCipher.encrypt("usercode=" + uid + "&nickname=" + nick.trim()), "UTF-8"); // 加密
        } catch (UnsupportedEncodingException e) {
        }
        // 0 为 GET 请求
        AccountManagementRequest sRequest = new AccountManagementRequest(
                AccountManagementAct.this, 0,
                "http://vip.movieapp.example/User/updateNick" + "?request=" + request,
                new NicknameResponseListener(AccountManagementAct.this, nick),
                new AccountNicknameErrorListener(AccountManagementAct.this));
        // The progress dialog appears only when the network is available, but the request below is
        // queued in both cases.
        if (NetworkUtil.isNetworkAvailable()) {
            progressDialog = DialogUtil.showProgress(this, "正在修改中...");
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // The response listener is given the new nickname along with the activity, and the error
        // listener is given the activity.
        AppContext.requestQueue.add(sRequest);
    }

    /**
     * 显示修改昵称输入Dialog
     */
    private void showNickDialog() {
        final View view = LayoutInflater.from(
                AccountManagementAct.this).inflate(2130903117,
                null);
        final TextView errorText = (TextView) view.findViewById(R.id.tv_msg);
        TextView btn_ensure = (TextView) view.findViewById(R.id.btn_ensure);
        TextView btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);
        EditText editText = (EditText) view.findViewById(R.id.et_nick);

        final Dialog dialog = new Dialog(AccountManagementAct.this,
                2131427481);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams dialogParams = dialogWindow.getAttributes();
        dialogWindow.setAttributes(dialogParams);
        // Tapping outside does not close the dialog, so only the confirm and cancel listeners,
        // which both receive the dialog, can end it.
        dialog.setCanceledOnTouchOutside(false);
        // The confirm listener gets the nickname field, the dialog and the message TextView, so
        // input is read and errors are shown inside the dialog rather than on the screen.
        btn_ensure
                .setOnClickListener(new AccountPasswordClickListener(
                        AccountManagementAct.this, editText, dialog,
                        errorText));
        btn_cancel.setOnClickListener(new AccountDialogDismissListener(
                AccountManagementAct.this, dialog));
        dialog.show();
    }

    /**
     * 初始化界面
     */
    protected void initViews() {
        // Sets up the action bar before binding buttons; both rely on the content view that
        // onCreate has already set.
        setupActionBar();
        bindButtons();
    }

    /**
     * 设置Actionbar
     */
    protected void setupActionBar() {
        // Replaces the default action bar content with a full-size custom view that holds the
        // title text and a back button.
        ActionBar actionBar = getSupportActionBar();
        View actionView = getLayoutInflater()
                .inflate(2130903215, null);
        actionBar.setCustomView(actionView, new ActionBar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER));
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);

        // actionBar_title
        ((TextView) actionBar.getCustomView().findViewById(android.R.id.title))
                .setText("账户管理");
        // actionBar_back
        View actionBar_back = actionBar.getCustomView().findViewById(
                R.id.btn_top);
        actionBar_back
                .setOnClickListener(new AccountBackListener(
                        AccountManagementAct.this));
    }

    /**
     * 绑定按钮
     */
    protected void bindButtons() {
        nickButton = (Button) findViewById(R.id.account_management_nick);
        nickButton.setOnClickListener(this);
        pwdButton = (Button) findViewById(R.id.account_management_password);
        pwdButton.setOnClickListener(this);
        mobileButton = (Button) findViewById(R.id.account_management_mobile);
        mobileButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Closes the screen if the session has ended while it was open (AppContext user is null),
        // before any option can open.
        if (AppContext.getInstance().getUser() == null) {
            AppUtils.showToast(AccountManagementAct.this, "账户已过期，请重新登录");
            finish();
            return;
        }
        switch (v.getId()) {
            // 修改昵称
            case R.id.account_management_nick:
                showNickDialog();
                break;
            // 修改密码
            case R.id.account_management_password:
                startActivity(new Intent(AccountManagementAct.this,
                        ChangePwdAct.class));
                break;
            // 换绑手机
            case R.id.account_management_mobile:
                Intent intent = new Intent();
                // If the stored mobile passes AppUtils.isMobileNumber, the user goes to
                // ChangeMobileAct to replace it; otherwise to BindingMobileAct to bind one.
                if (AppUtils.isMobileNumber(AppContext.getInstance()
                        .getUser().getMobile())) {
                    intent.setClass(AccountManagementAct.this, ChangeMobileAct.class);
                } else {
                    intent.setClass(AccountManagementAct.this, BindingMobileAct.class);
                }
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any progress dialog left by updateNick so it does not outlive the activity
        // window.
        DialogUtil.dismissProgress(progressDialog);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the login check each time the screen comes back, for example after ChangePwdAct
        // returns.
        if (AppContext.getInstance().getUser() == null) {
            AppUtils.showToast(AccountManagementAct.this, "账户已过期，请重新登录");
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
