/*
 * Screen that binds a mobile number to the signed-in account: the user requests a verification
 * code, then submits the number, the code and a password. onCreate creates the countdown helper
 * and the HTTP client, sets up the action bar and wires the views. onClick validates the input and
 * then calls requestVerifyCode or bindMobile. Both requests join their fields into a query string,
 * encode it with Codec, URL-encode the result into the request parameter and send AppContext's
 * shared headers; responses go to SendCodeCallback or BindCallback. The latest request is kept in
 * currentTask and cancelled in onStop.
 */
package com.m1905.movievip.mobile.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.m1905.http.HttpClient;
import com.m1905.http.client.RequestParams;
import com.m1905.http.client.RequestTask;
import com.m1905.http.client.request.HttpMethod;
import com.m1905.movievip.mobile.R;
import com.m1905.movievip.mobile.util.AppUtil;
import com.m1905.movievip.mobile.util.Codec;
import com.m1905.movievip.mobile.util.MessageUtils;
import com.m1905.movievip.mobile.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.UUID;

public class BindingMobileAct extends SherlockFragmentActivity implements View.OnClickListener
{
	/**
	 * Page name reported to the analytics agent in onResume and onPause.
	 */
	final private String	TAG = "BindingMobileAct";
	
	EditText phoneEditText;
	
	EditText passwordEditText;
	
	private EditText codeEditText;
	
	ImageButton	clearPhoneButton;
	
	ImageButton	clearPasswordButton;
	
	Button sendCodeButton;
	
	Button bindButton;
	
	VerifyCountDown countDownTimer;

	private HttpClient httpExecutor;

	/**
	 * Holds only the most recent request; starting another overwrites it, so cancelRequest reaches
	 * just the last one.
	 */
	private RequestTask currentTask;
	
	private void setupActionBar()
	{
		ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode( ActionBar.NAVIGATION_MODE_STANDARD );
		actionBar.removeAllTabs();
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayShowHomeEnabled( true );
		actionBar.setLogo( R.drawable.ic_launcher );
		actionBar.setDisplayUseLogoEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(false);
	    actionBar.setHomeButtonEnabled(true);
		actionBar.setTitle( "绑定手机" );
		
		actionBar.setStackedBackgroundDrawable(getResources().getDrawable(R.drawable.actionbar_background));
		actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.dashed_line));
	}
	
	/**
	 * Sends the number and a template id as one Codec-encoded parameter; the random UUID in v
	 * makes each URL different from the last.
	 */
	private void requestVerifyCode( String usercode ) throws UnsupportedEncodingException
	{
		String url = getString( R.string.api_base_url ) + getString( R.string.binding_mobile_url );
		
		RequestParams params = new RequestParams();
		params.addHeaders(((AppContext) getApplicationContext()).getHeaders(this));
		StringBuilder requestStr = new StringBuilder();
		requestStr.append( "mobile=" + usercode );
		requestStr.append( "&" + "templateid=2" );
		
		String encoded = Codec.encode(requestStr.toString());

		// The Codec output is URL-encoded because it goes into the query string; UTF-8 is a
		// charset every Java runtime supports, so the declared exception is not thrown here.
		currentTask = httpExecutor.send( HttpMethod.GET, url + "?request=" + URLEncoder.encode(encoded, "UTF-8") + "&" + "v=" + UUID.randomUUID(), params, new SendCodeCallback(this));
	}
	
	/**
	 * Posts the user code, number, password and verification code, encoded the same way as
	 * requestVerifyCode but without the v parameter; BindCallback receives the number.
	 */
	private void bindMobile(String userid, String mobile, String password, String acode) throws UnsupportedEncodingException
	{
		String url = getString( R.string.api_base_url ) + getString( R.string.binding_url );
		
		RequestParams params = new RequestParams();
		params.addHeaders(((AppContext) getApplicationContext()).getHeaders(this));
		StringBuilder requestStr = new StringBuilder();
		requestStr.append( "usercode=" + userid );
		requestStr.append( "&" + "mobile=" + mobile );
		requestStr.append( "&" + "password=" + password );
		requestStr.append( "&" + "acode=" + acode );
		
		String encoded = Codec.encode(requestStr.toString());

		currentTask = httpExecutor.send( HttpMethod.POST, url + "?request=" + URLEncoder.encode(encoded, "UTF-8"), params, new BindCallback(this, mobile));
	}
	
	private void bindViews()
	{
		phoneEditText = (EditText) findViewById(R.id.phone);
		codeEditText = (EditText) findViewById(R.id.code);
		passwordEditText = (EditText) findViewById(R.id.password);
		clearPhoneButton = (ImageButton) findViewById(R.id.clear_phone);
		clearPasswordButton = (ImageButton) findViewById(R.id.clear_password);
		sendCodeButton = (Button) findViewById(R.id.send_code);
		bindButton = (Button) findViewById(R.id.bind_btn);
		
		phoneEditText.addTextChangedListener(new PhoneTextWatcher(this));
		phoneEditText.setOnFocusChangeListener(new PhoneFocusListener(this));
		passwordEditText.addTextChangedListener(new CodeTextWatcher(this));
		passwordEditText.setOnFocusChangeListener(new PasswordFocusListener(this));
		
		clearPhoneButton.setOnClickListener(this);
		clearPasswordButton.setOnClickListener(this);
		bindButton.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
	}
	
	/**
	 * Does nothing when no request has been sent yet.
	 */
	private void cancelRequest()
	{
		if (currentTask != null)
		{
			currentTask.cancel(true);
		}
	}
	
	/**
	 * Package-visible so other classes in the package can re-enable the button with the retry
	 * label.
	 */
	final void resetSendCodeButton()
	{
		sendCodeButton.setEnabled(true);
		sendCodeButton.setText("重新获取");
	}
	
	final void resetBindButton()
	{
		bindButton.setEnabled(true);
		bindButton.setText("绑定");
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{	
		case R.id.clear_phone:
			phoneEditText.setText("");
			break;
		case R.id.send_code:
			// Both buttons use the same phone check: empty input and an invalid number get
			// different toasts, and focus moves to the phone field.
			String phone = phoneEditText.getText().toString().trim();
			if (!TextUtils.isEmpty(phone) && AppUtil.isValidPhone(phone))
			{
				try
				{
					requestVerifyCode(phone);
				}
				catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				phoneEditText.requestFocus();
				if (TextUtils.isEmpty(phone))
				{
					StringUtils.showToast(this, "手机号码不能为空");
				}
				else
				{
					StringUtils.showToast(this, "手机号码输入错误，请重新输入");
				}
			}
			break;
		case R.id.clear_password:
			passwordEditText.setText("");
			break;
		case R.id.bind_btn:		
			// Reuses the phone variable declared under send_code, because all switch cases share
			// one scope.
			phone = phoneEditText.getText().toString().trim();
			String code = codeEditText.getText().toString().trim();
			String password = passwordEditText.getText().toString().trim();
			
			// Checks run in the order phone, code, password, and only the first failure is
			// reported.
			if (!TextUtils.isEmpty(phone) && AppUtil.isValidPhone(phone))
			{
				if (TextUtils.isEmpty(code))
				{
					codeEditText.requestFocus();
					MessageUtils.showMessage(this, "验证码不能为空");
				}
				else
				{
					if (TextUtils.isEmpty(password))
					{
						passwordEditText.requestFocus();
						StringUtils.showToast(this, "登录密码不能为空");
					}
					else
					{
						try
						{
							// The user id and the password sent come from the UserInfo held by
							// AppContext, with the password passed through Codec.encrypt.
							bindMobile(((AppContext) getApplicationContext()).getUserInfo().getUserId(), phone, Codec.encrypt(((AppContext) getApplicationContext()).getUserInfo().getPassword()), code);
						}
						catch (UnsupportedEncodingException e)
						{
							e.printStackTrace();
						}
					}
				}
			}
			else
			{
				phoneEditText.requestFocus();
				if (TextUtils.isEmpty(phone))
				{
					StringUtils.showToast(this, "手机号码不能为空");
				}
				else
				{
					StringUtils.showToast(this, "手机号码输入错误，请重新输入");
				}
				
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// setContentView must run before bindViews, whose findViewById calls need the inflated
		// layout.
		setContentView(R.layout.act_bind_mobile_phone);
		
		countDownTimer = new VerifyCountDown(this, 60000L, 1000L);
		httpExecutor = new HttpClient();
		
		setupActionBar();
		
		bindViews();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The home button, enabled in setupActionBar, closes the screen.
		if (item.getItemId() == android.R.id.home)
		{
			finish();
		}
		
		return super.onOptionsItemSelected(item);
	}
	@Override
	protected void onPause()
	{
		super.onPause();
		// Ends the page record before pausing the session, the reverse of the order in onResume.
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}
	@Override
	public void onStop()
	{
		super.onStop();
		// Cancels the pending request when the screen stops, so its callback does not act on a
		// screen that is no longer shown.
		cancelRequest();
	}
}
