/*
 * Lets a signed-in user change their password. onClick checks the old, new and confirmation fields
 * in a fixed order, and only when all pass does it call changePassword. That method POSTs the
 * Codec-encoded name, both passwords and the session token, and hands the activity plus the new
 * password to ChangePasswordCallback. resetConfirmButton and setInputsEnabled are the hooks other
 * classes use to restore or lock the form, and onStop cancels the latest request.
 */
package com.m1905.movievip.mobile.act;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.m1905.movievip.mobile.R;
import com.m1905.movievip.mobile.util.AppUtil;
import com.m1905.movievip.mobile.util.Codec;
import com.m1905.movievip.mobile.util.MessageUtils;
import com.m1905.net.HttpClient;
import com.m1905.net.http.RequestParams;
import com.m1905.net.http.RequestTask;
import com.m1905.net.http.client.HttpMethod;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 更改密码
 */
public class ChangePwdAct extends SherlockFragmentActivity implements
		View.OnClickListener {

	// 页面统计pageName
	private final String pageName = "ChangePwdAct";
	/**
	 * btnConfirm is package-private, unlike the other fields, so classes in this package can reach
	 * it.
	 */
	Button btnConfirm;
	private EditText etOldPassword;
	private EditText etNewPassword;
	private EditText etConfirmPassword;
	private HttpClient httpClient;
	/**
	 * Holds only the last send. cancelRequest in onStop cancels just that one.
	 */
	private RequestTask requestTask = null;

	private void setupActionBar() {
		final ActionBar supportActionBar = getSupportActionBar();
		supportActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		supportActionBar.removeAllTabs();
		supportActionBar.setDisplayShowTitleEnabled(true);
		supportActionBar.setDisplayShowHomeEnabled(true);
		supportActionBar.setLogo(R.drawable.ic_ab_logo);
		supportActionBar.setDisplayUseLogoEnabled(true);
		supportActionBar.setDisplayHomeAsUpEnabled(false);
		supportActionBar.setHomeButtonEnabled(true);
		supportActionBar.setTitle("修改密码");
		supportActionBar.setStackedBackgroundDrawable(getResources()
				.getDrawable(R.drawable.action_bar_stacked_background));
		supportActionBar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_action_bar));
	}

	/**
	 * The caller passes the user name into the usercode parameter, and the request sends it under
	 * the username= key.
	 */
	private void changePassword(String usercode, String oldpwd, String newpwd,
			String token) throws UnsupportedEncodingException {

		// API接口
		String url = getString(R.string.host)
				+ getString(R.string.api_modify_pwd);
		// 请求参数
		RequestParams params = new RequestParams();
		params.addHeaders(((AppContext)getApplicationContext()).getHeaders(this));
		// All four values are joined raw into one query string before Codec encodes it. The result
		// is then URL-encoded to fit in the single request query parameter.
		String request = Codec.encode("username=" + usercode + "&oldpassword="
				+ oldpwd + "&newpassword=" + newpwd + "&token=" + token);

		requestTask = httpClient.send(HttpMethod.POST, url + "?request="
				+ URLEncoder.encode(request, "UTF-8"), params,
				new ChangePasswordCallback(this, newpwd));

	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		etOldPassword = ((EditText) findViewById(R.id.et_old_password));
		etNewPassword = ((EditText) findViewById(R.id.et_new_password));
		etConfirmPassword = ((EditText) findViewById(R.id.et_confirm_password));
		btnConfirm = ((Button) findViewById(R.id.btn_confirm));
		btnConfirm.setOnClickListener(this);
		etOldPassword.addTextChangedListener(new OldPasswordTextWatcher(this));
		etNewPassword.addTextChangedListener(new NewPasswordTextWatcher(this));
		etConfirmPassword
				.addTextChangedListener(new ConfirmPasswordTextWatcher(this));
	}

	/**
	 * 重置确认按钮状态
	 */
	final void resetConfirmButton() {
		btnConfirm.setText("确定");
		btnConfirm.setEnabled(true);
	}

	private void cancelRequest() {
		if (requestTask != null) {// 如果上次有请求就取消掉
			requestTask.cancel(true);
		}
	}

	/**
	 * 设置交互界面是否可用状态
	 * 
	 * @param enabled
	 */
	public void setInputsEnabled(boolean enabled) {
		// The null checks let this be called before initViews has run without failing.
		if (etOldPassword != null)
			etOldPassword.setEnabled(enabled);
		if (etNewPassword != null)
			etNewPassword.setEnabled(enabled);
		if (etConfirmPassword != null)
			etConfirmPassword.setEnabled(enabled);
		if (btnConfirm != null)
			btnConfirm.setEnabled(enabled);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:// 确认
			// All three values are trimmed, so leading or trailing spaces are neither counted nor
			// sent.
			String oldPassword = etOldPassword.getText().toString().trim();
			String newPassword = etNewPassword.getText().toString().trim();
			String confirmPassword = etConfirmPassword.getText().toString()
					.trim();
			// 进行验证
			if (TextUtils.isEmpty(oldPassword)) {
				etOldPassword.requestFocus();
				MessageUtils.show(this, "原密码不能为空");
				return;
			}
			if (TextUtils.isEmpty(newPassword)) {
				etNewPassword.requestFocus();
				MessageUtils.show(this, "新密码不能为空");
				return;
			}

			// Only the minimum length is checked here. For example, "abc12" (5 characters) is
			// rejected and "abc123" (6) passes, and no upper limit is enforced on this screen.
			if (newPassword.length() < 6) {
				MessageUtils.show(this, "至少包含字母或数字，6-20位，区分大小写");
				etNewPassword.requestFocus();
				return;
			}
			if (TextUtils.isEmpty(confirmPassword)) {
				etConfirmPassword.requestFocus();
				MessageUtils.show(this, "确认密码不能为空");
				return;
			}
			if (confirmPassword.length() < 6) {
				MessageUtils.show(this, "至少包含字母或数字，6-20位，区分大小写");
				etConfirmPassword.requestFocus();
				return;
			}
			// The comparison is made after trimming, so " abc123" and "abc123" count as matching.
			if (!newPassword.equals(confirmPassword)) {
				MessageUtils.show(this, "两次密码输入不一致，请重新输入");
				etConfirmPassword.requestFocus();
				return;
			}
			// The new password is compared only with the old one typed on this form. This branch
			// returns without moving focus.
			if (oldPassword.equals(newPassword)) {

				MessageUtils.show(this, "您已使用过该密码，请重新输入");

				return;
			}
			// 请求修改密码
			try {
				// Both the user name and the token are read from the application's user info at
				// click time.
				changePassword(((AppContext) getApplicationContext())
						.getUserInfo().getUsername(), oldPassword, newPassword,
						((AppContext) getApplicationContext()).getUserInfo()
								.getToken());
			} catch (UnsupportedEncodingException e) {
				// UTF-8 is always available, so this only logs and gives the user no feedback.
				e.printStackTrace();
			}

			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changepwd);
		setupActionBar();
		initViews();
		// The client is created here in onCreate, before any click can reach changePassword.
		httpClient = new HttpClient();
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
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
		AppUtil.onPagePause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onStop() {
		super.onStop();

		// A pending change-password request is cancelled once the screen is no longer visible.
		cancelRequest();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Only unconsumed touches reach this method. On ACTION_DOWN it hides the keyboard of the
		// focused field, then falls through to the default handling.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null) {
				InputMethodManager manager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
				manager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), 0);
			}
		}

		return super.onTouchEvent(event);
	}
}
