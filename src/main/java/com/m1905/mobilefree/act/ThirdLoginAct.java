/*
 * Drives third-party account login inside a WebView. onCreate requires a urlKey extra and uses it
 * as loginType to pick one of three authorize URLs and the matching title. It loads that URL with
 * JavaScript on and caching off, and ThirdLoginWebViewClient and ThirdLoginChromeClient receive
 * the page events. requestPage and authorizeVipPlay send Volley requests on AppContext's shared
 * queue to listeners bound to this activity. onActivityResult closes the screen when a started
 * activity returns.
 */
package com.m1905.mobilefree.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.m1905.mobilefree.R;
import com.m1905.mobilefree.dao.User;
import com.m1905.mobilefree.dao.VipVideoPlay;
import com.m1905.mobilefree.util.DesCipher;
import com.m1905.mobilefree.util.Logger;
import com.umeng.analytics.MobclickAgent;

public class ThirdLoginAct extends ActionBarActivity implements View.OnClickListener {

	private final String pageName = "ThirdLoginAct";

	private final int typeNone = 0;
	private final int typeUnset = -1;

	WebView webView;
	ProgressBar progressBar = null;
	int loginStatus;
	String loginUrl = "";
	int loginType = -1;
	User user;
	VipVideoPlay vipVideoPlay;
	/**
	 * requestPage sends message 0 here once its page request is queued.
	 */
	Handler messageHandler = new ThirdLoginHandler(this);
	Handler resultHandler = new ThirdLoginResultHandler(this);

	/**
	 * Needs a signed-in user, since the token is read from AppContext's current user. The id and
	 * token are DES-encrypted into one string and sent with a POST (method 1) request.
	 */
	void authorizeVipPlay(String id) {
		// Cancels queued requests tagged with this activity before the new one is added.
		addActivity();
		String str = DesCipher.encrypt("id=" + id + "&token="
				+ AppContext.getInstance().getUser().getUserToken());
		ThirdLoginRequest request = new ThirdLoginRequest(this, 1,
				"http://vip.mapps.example/Vip/authVipPlay", new AuthVipPlayListener(this),
				new ThirdLoginErrorListener(this), str);
		AppContext.requestQueue.add(request);
	}

	void requestPage(String path) {
		Logger.logError("http://vip.mapps.example/" + path);
		String url = "http://vip.mapps.example/" + path;
		// Method 0 is GET; the path is appended to the base host as given.
		PageRequest request = new PageRequest(this, 0, url,
				new ThirdLoginResponseListener(this),
				new PageErrorListener(this));
		AppContext.requestQueue.add(request);
		messageHandler.sendEmptyMessage(0);
	}

	private void setupActionBar() {
		ActionBar actionBar = getSupportActionBar();
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.abs_layout, null);
		ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		actionBar.setCustomView(view, layout);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);

		View customNav = actionBar.getCustomView();
		TextView titleView = (TextView) customNav
				.findViewById(android.R.id.title);
		// A loginType outside 0 to 2 leaves the layout's default title.
		if (loginType == 0) {
			titleView.setText("微博帐号登录");
		} else if (loginType == 1) {
			titleView.setText("QQ帐号登录");
		} else if (loginType == 2) {
			titleView.setText("百度帐号登录");
		}
		ImageButton backButton = (ImageButton) actionBar.getCustomView().findViewById(
				R.id.btn_back);
		backButton.setOnClickListener(new BackButtonListener(this));
	}

	private void addActivity() {
		AppContext.requestQueue.cancelAll(this);
	}

	/**
	 * Clears expired, then all, then session cookies from the CookieManager that WebView uses.
	 */
	final void clearCookies() {
		CookieManager manager = CookieManager.getInstance();
		manager.removeExpiredCookie();
		manager.removeAllCookie();
		manager.removeSessionCookie();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 999 finishes only if a user is now signed in. For 203 and 206, a 404 result is passed
		// back to this screen's caller before finishing; any other result still finishes.
		if (requestCode == 999) {
			if (AppContext.getInstance().getUser() != null) {
				this.finish();
			}
		} else if (requestCode == 203) {
			if (resultCode == 404) {
				setResult(404);
				this.finish();
			} else {
				this.finish();
			}
		} else if (requestCode == 206) {
			if (resultCode == 404) {
				setResult(404);
				this.finish();
			} else {
				this.finish();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_third_webview);
		Intent intent = getIntent();
		// Without a urlKey extra the screen closes before the action bar or any view is set up.
		if (intent.getExtras() == null || !intent.getExtras().containsKey("urlKey")) {
			finish();
			return;
		}

		loginType = intent.getExtras().getInt("urlKey");
		setupActionBar();

		progressBar = (ProgressBar) findViewById(R.id.loading_progress);
		webView = (WebView) findViewById(R.id.my_webview);
		// JavaScript is on for the login pages, and caching is off, so each visit fetches them
		// again.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebViewClient(new ThirdLoginWebViewClient(this));
		webView.setWebChromeClient(new ThirdLoginChromeClient(this));

		// An unknown loginType leaves loginUrl empty.
		switch (loginType) {
		case 0:
			loginUrl = "http://openapi.passport.example/Login/Authorize/Sina/?ReturnUrl=http://m.mapps.example/Member/otherLogin&ReturnField=mauth";
			break;
		case 1:
			loginUrl = "http://openapi.passport.example/Login/Authorize/Qq/?ReturnUrl=http://m.mapps.example/Member/otherLogin&ReturnField=mauth";
			break;
		case 2:
			loginUrl = "http://openapi.passport.example/Login/Authorize/Baidu/?ReturnUrl=http://m.mapps.example/Member/otherLogin&ReturnField=mauth";
			break;
		}
		// 加载登录URL
		webView.loadUrl(loginUrl);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			this.finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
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
