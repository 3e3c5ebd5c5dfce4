/*
 * onCreate reads the extras, builds a custom action bar with back, reload and close buttons, and
 * loads url in a WebView with JavaScript on. The WebView's progress and page events go to
 * PayWebChromeClient and PayWebViewClient. Leaving goes through onBackPressed, which never closes
 * the screen itself. It queues one verification request, and that request's listeners decide the
 * outcome. showRetryDialog lets the user run the same check again or leave.
 */
package com.m1905.mobilefree.act;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.m1905.mobilefree.R;
import com.m1905.mobilefree.dao.User;
import com.m1905.mobilefree.dao.VipVideoPlay;
import com.m1905.mobilefree.util.DesCipher;

/**
 * The payment page of an order (extra url) in a WebView. Leaving it verifies the payment: a film (type 1,
 * filmid) by Vip/authVipPlay, where code "1" closes with result 1; membership by logging in again and
 * comparing vip_end_time. Unpaid, the page stays and offers to verify again.
 */
public class PayAct extends ActionBarActivity {

	String url;
	WebView webView;
	ProgressBar progressBar;
	Handler handler;
	VipVideoPlay vipVideo;
	/**
	 * A type of 1 selects the film check; any other value, including the default 0, selects the
	 * membership check.
	 */
	private int type;
	/**
	 * Goes into the film request unchanged, so a missing extra produces "id=null".
	 */
	private String filmId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_pay);
		url = getIntent().getStringExtra("url");
		type = getIntent().getIntExtra("type", 0);
		filmId = getIntent().getStringExtra("filmid");
		handler = new PayLoadingHandler(this);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setCustomView(getLayoutInflater().inflate(R.layout.actionbar_pay, null), new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		// Home and title are hidden so that only the custom view, which fills the bar, is shown.
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		View bar = actionBar.getCustomView();
		((TextView) bar.findViewById(android.R.id.title)).setText("支付");
		bar.findViewById(R.id.ibActionBarBack).setOnClickListener(new PayBackClickListener(this));
		bar.findViewById(R.id.pay_reload).setOnClickListener(new PayReloadClickListener(this));
		bar.findViewById(R.id.pay_close).setOnClickListener(new PayCloseClickListener(this));

		progressBar = (ProgressBar) findViewById(R.id.pay_progress);
		webView = (WebView) findViewById(R.id.pay_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new PayWebViewClient(this));
		webView.setWebChromeClient(new PayWebChromeClient(this));
		webView.loadUrl(url);
	}

	/**
	 * super is never called, so the back key never closes the screen by itself; it only starts a
	 * verification.
	 */
	@Override
	public void onBackPressed() {
		User user = AppContext.getInstance().getUser();
		if (type == 1) {
			// The film check passes "id=<filmid>&token=<user token>" through DesCipher.encrypt as
			// one value; for example "id=42&token=abc" before encryption.
			String request = DesCipher.encrypt("id=" + filmId + "&token=" + user.getUserToken());
			// Nothing closes the screen here. PayResultResponseListener and PayVerifyErrorListener
			// handle the reply.
			AppContext.requestQueue.add(new PayRequest(this, Request.Method.POST,
					"http://vip.mapps.example/Vip/authVipPlay", new PayResultResponseListener(this),
					new PayVerifyErrorListener(this), request));
		} else {
			// Membership is checked by logging in again with the stored user.
			// PayVipResponseListener receives that user and the app context as well.
			AppContext.requestQueue.add(new PayLoginRequest(this, Request.Method.POST, "http://api.example/User/login",
					new PayVipResponseListener(this, user, AppContext.getInstance()), new PayErrorListener(this), user));
		}
	}

	/**
	 * "Verify again" calls onBackPressed, which queues a new request. "Leave" calls finish, the
	 * only way out that this dialog offers.
	 */
	void showRetryDialog() {
		new AlertDialog.Builder(this).setTitle("提示").setMessage("未查询到支付结果，如已完成支付请重新验证")
				.setPositiveButton("重新验证", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onBackPressed();
					}
				}).setNegativeButton("离开", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).show();
	}
}
