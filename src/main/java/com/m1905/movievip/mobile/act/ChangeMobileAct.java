/*
 * Lets a signed-in user bind a new mobile number in two steps: request an SMS verification code,
 * then submit the number, code and login password. onCreate sets up the countdown timer, the
 * HttpClient, the action bar and the views, and the views need the client already created. Each
 * click on the code or bind button validates the input and then sends a request whose parameters
 * are packed by Codec into a single URL-encoded request query value. The reply goes to
 * VerifyCodeCallback or BindMobileCallback, and each is given this activity. Only the newest
 * request is kept, and onStop cancels it.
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
import android.widget.ImageButton;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.m1905.movievip.mobile.R;
import com.m1905.movievip.mobile.util.AppUtil;
import com.m1905.movievip.mobile.util.Codec;
import com.m1905.movievip.mobile.util.MessageUtils;
import com.m1905.movievip.mobile.util.StringUtils;
import com.m1905.net.HttpClient;
import com.m1905.net.http.RequestParams;
import com.m1905.net.http.RequestTask;
import com.m1905.net.http.client.HttpMethod;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.UUID;

public class ChangeMobileAct extends SherlockFragmentActivity implements
		View.OnClickListener {

	// 页面统计pageName
	private final String pageName = "ChangeMobileAct";
	/**
	 * These widget fields and the timer are package-private, so other classes in this package that
	 * are handed this activity can read them directly.
	 */
	ImageButton btnClearMobile;
	EditText etMobile;
	Button btnGetCode;
	EditText etPassword;
	ImageButton btnClearPassword;
	Button btnBind;
	/**
	 * Built in onCreate to run for 60 000 ms with a tick every 1 000 ms.
	 */
	CodeCountDownTimer timer;
	private TextView tvTip;
	private EditText etCode;

	private HttpClient httpClient;
	/**
	 * Only the most recent send is kept. Each call overwrites it, so cancelRequest can reach only
	 * the latest request.
	 */
	private RequestTask requestTask;

	private void initViews() {
		tvTip = (TextView) findViewById(R.id.tv_tip);
		// When user info is present, the tip includes the currently bound number. Otherwise it
		// falls back to the generic sentence.
		if (AppContext.getInstance().getUserInfo() != null)
			tvTip.setText("您已绑定手机号"
					+ AppContext.getInstance().getUserInfo().getMobile()
					+ "，重新绑定后，新绑定的手机号将作为找回密码凭证");
		else
			tvTip.setText("重新绑定后，新绑定的手机号将作为找回密码凭证");
		etMobile = (EditText) findViewById(R.id.et_mobile);
		etCode = ((EditText) findViewById(R.id.et_code));
		// The clear button for the mobile field is looked up as btn_clear_mailbox, and onClick
		// matches the same id.
		btnClearMobile = ((ImageButton) findViewById(R.id.btn_clear_mailbox));
		etPassword = ((EditText) findViewById(R.id.et_password));
		btnClearPassword = ((ImageButton) findViewById(R.id.btn_clear_password));
		btnGetCode = ((Button) findViewById(R.id.btn_get_code));
		btnBind = (Button) findViewById(R.id.btn_bind);

		etMobile.addTextChangedListener(new PhoneTextWatcher2(this));
		etMobile.setOnFocusChangeListener(new PhoneFocusListener2(this));
		etPassword.addTextChangedListener(new PasswordTextWatcher(this));
		etPassword.setOnFocusChangeListener(new PasswordFocusListener2(this));
		btnClearMobile.setOnClickListener(this);
		btnClearPassword.setOnClickListener(this);
		btnBind.setOnClickListener(this);
		btnGetCode.setOnClickListener(this);
	}

	/**
	 * 发送验证码请求
	 * 
	 * @param mobile
	 * @throws UnsupportedEncodingException
	 */
	private void requestVerifyCode(String mobile)
			throws UnsupportedEncodingException {
		// API接口
		String url = getString(R.string.host)
				+ getString(R.string.api_verify_code);
		// 请求参数
		RequestParams params = new RequestParams();
		// The headers come from the application object and are the only thing params carries. The
		// payload travels in the URL.
		params.addHeaders(((AppContext)getApplicationContext()).getHeaders(this));
		// Codec encodes the plain query, with templateid fixed at 2. The result is then
		// URL-encoded because it becomes the value of one query parameter.
		String request = Codec.encode("mobile=" + mobile + "&templateid=2");
		// The random UUID in v gives every send a distinct URL, even for the same number twice in
		// a row.
		requestTask = httpClient.send(HttpMethod.GET, url + "?request="
				+ URLEncoder.encode(request, "UTF-8") + "&v="
				+ UUID.randomUUID(), params, new VerifyCodeCallback(this));
	}

	/**
	 * 绑定手机号码
	 * 
	 * @param usercode
	 * @param mobile
	 * @param pwd
	 * @param acode
	 * @throws UnsupportedEncodingException
	 */
	private void bindMobile(String usercode, String mobile, String pwd,
			String acode) throws UnsupportedEncodingException {

		// API接口
		String url = getString(R.string.host)
				+ getString(R.string.api_bind_mobile);
		// 请求参数
		RequestParams params = new RequestParams();
		params.addHeaders(((AppContext)getApplicationContext()).getHeaders(this));
		// The password travels inside the encoded request value in the query string, although the
		// method is POST.
		String request = Codec.encode("usercode=" + usercode + "&mobile=" + mobile
				+ "&password=" + pwd + "&acode=" + acode);

		requestTask = httpClient.send(HttpMethod.POST, url + "?request="
				+ URLEncoder.encode(request, "UTF-8"), params,
				new BindMobileCallback(this));

	}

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
		supportActionBar.setTitle("更改手机");
		supportActionBar.setStackedBackgroundDrawable(getResources()
				.getDrawable(R.drawable.action_bar_stacked_background));
		supportActionBar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_action_bar));
	}

	/**
	 * Called only from onStop. A null task means nothing has been sent yet.
	 */
	private void cancelRequest() {
		if (requestTask != null) {// 如果上次有请求就取消掉
			requestTask.cancel(true);
		}
	}

	/**
	 * 重置获取验证码按钮状态
	 */
	final void resetGetCodeButton() {
		btnGetCode.setEnabled(true);
		btnGetCode.setText("重新获取");
	}

	/**
	 * 重置绑定按钮状态
	 */
	final void resetBindButton() {
		btnBind.setEnabled(true);
		btnBind.setText("绑定");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_clear_mailbox:// 清除手机号
			etMobile.setText("");
			break;
		case R.id.btn_get_code:// 获取验证码
			String mobile = etMobile.getText().toString().trim();
			// isMobile is false for an empty string as well, so the else branch tells an empty
			// number apart from a malformed one.
			if (AppUtil.isMobile(mobile)) {
				try {
					requestVerifyCode(mobile);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			} else {
				if (TextUtils.isEmpty(mobile)) {

					MessageUtils.show(this, "手机号码不能为空");
				} else {

					MessageUtils.show(this, "手机号码输入错误，请重新输入");
				}
				etMobile.requestFocus();
			}

			break;
		case R.id.btn_clear_password:// 清除密码
			etPassword.setText("");
			break;
		case R.id.btn_bind:// 绑定
			String phone = etMobile.getText().toString().trim();
			String pwd = etPassword.getText().toString().trim();
			String checkCode = etCode.getText().toString().trim();

			// The checks run in this order: mobile, then code, then password. The first failure
			// focuses its field and returns, so only one message appears per click.
			if (TextUtils.isEmpty(phone) || !AppUtil.isMobile(phone)) {
				etMobile.requestFocus();
				if (TextUtils.isEmpty(phone)) {

					StringUtils.show(this, "手机号码不能为空");
				} else {

					StringUtils.show(this, "手机号码输入错误，请重新输入");
				}
				return;
			}
			if (TextUtils.isEmpty(checkCode)) {
				etCode.requestFocus();
				MessageUtils.show(this, "验证码不能为空");
				return;
			}
			if (TextUtils.isEmpty(pwd)) {
				etPassword.requestFocus();
				StringUtils.show(this, "登录密码不能为空");
				return;
			}
			// The bind request goes out only when the stored user info has a non-empty mobile.
			// Otherwise a message is shown and nothing is sent.
			if (AppContext.getInstance().getUserInfo() != null
					&& !TextUtils.isEmpty(AppContext.getInstance().getUserInfo().getMobile())) {// 已绑定
				// 请求绑定
				try {
					bindMobile(((AppContext) getApplicationContext())
							.getUserInfo().getUsercode(), phone, pwd, checkCode);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			} else {
				StringUtils.show(this, "您还未绑定手机号");
			}

			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changemobile);
		// 60 * 1000 = 60 000 ms in total, with 1 000 ms ticks, which is 60 ticks.
		timer = new CodeCountDownTimer(this, 60 * 1000, 1000);
		// This must exist before the first click, because both request methods call send on it.
		httpClient = new HttpClient();
		setupActionBar();
		initViews();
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
		// The page end and pause are recorded here, matching the start and resume calls in
		// onResume.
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

		// Leaving the screen cancels any pending code or bind request.
		cancelRequest();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// onTouchEvent receives only touches that no child view consumed, so a tap on empty space
		// hides the soft keyboard of the focused field. The event is still passed to the
		// superclass.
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
