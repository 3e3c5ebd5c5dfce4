/*
 * Payment confirmation screen for one film. onCreate reads the id, title and price from the
 * intent, then builds a custom action bar and fills the views. getPaymentList encrypts the film id
 * and token into a request parameter, sends it through the shared Volley queue with response and
 * error listeners, and switches the pay button to a submitting state. finish() cancels queued
 * requests tagged with this activity, back sets result 404, and result 1 for request 206 closes
 * the screen.
 */
package com.m1905.mobilefree.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBar.LayoutParams;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.m1905.mobilefree.R;
import com.m1905.mobilefree.util.DesCipher;
import com.m1905.mobilefree.util.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @ClassName: VodPayAct
 * @Description: 电影点播付款
 * 
 */
public class VodPayAct extends ActionBarActivity {

	/**
	 * Stays -1 when the intent has no "id" extra.
	 */
	int filmId;
	private String filmTitle;
	private double price;

	// views
	private TextView titleText;
	private TextView dateText;
	private TextView priceText;
	Button payButton;
	
	void getPaymentList(String filmId, String token)
			throws UnsupportedEncodingException {
		// Builds filmid=<id>&token=<token>, encrypts it with DesCipher, then URL-encodes the
		// result so the cipher text can go in the query string.
		String encryptContent = "filmid=" + filmId + "&token=" + token;
		encryptContent = DesCipher.encrypt(encryptContent);
		encryptContent = URLEncoder.encode(encryptContent, "UTF-8");

		String url = "http://vip.mapps.example/Pay/filmPay" + "?request=" + encryptContent;

		// Method 0 is Volley's GET.
		VodPayRequest request = new VodPayRequest(this, 0,
				url, new VodPayResponseListener(this, filmId), new VodPayErrorListener(this));
		AppContext.requestQueue.add(request);
		// The button is disabled with a submitting label while the request is outstanding.
		payButton.setText("提交中…");
		payButton.setEnabled(false);
	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.tv_title);
		dateText = (TextView) findViewById(R.id.tv_date);
		priceText = (TextView) findViewById(R.id.tv_price);
		payButton = (Button) findViewById(R.id.bt_pay);

		payButton.setOnClickListener( new VodPayRetryListener(this));

		titleText.setText(filmTitle);

		// 172800000 ms is 48 hours, so the date shown is two days after the current time,
		// formatted as yyyy.MM.dd.
		long currentTime = System.currentTimeMillis() + 172800000L;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
		dateText.setText(simpleDateFormat.format(new Date(currentTime)));

		// The price is printed as a double, so for example 5 shows as "￥5.0".
		priceText.setText("￥" + price);
	}

	private void initActionBar() {
		ActionBar actionBar = getSupportActionBar();
		LayoutInflater inflater = getLayoutInflater();
		View actionbarView = inflater.inflate(R.layout.actionbar, null);
		LayoutParams actionbarLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				Gravity.CENTER);

		actionBar.setCustomView(actionbarView, actionbarLayoutParams);

		/**
		 * 不显示Left Logo Without Up Indicator
		 */
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);

		((TextView) actionBar.getCustomView().findViewById(android.R.id.title))
				.setText("确认支付");
		final ImageButton ibBack = (ImageButton) actionBar.getCustomView().findViewById(
				R.id.ibActionBarBack);
		ibBack.setOnClickListener(new VodPayBackListener(this));
	}

	/**
	 * @Description: 退出界面时退出网络监听
	 */
	private void unregisterActivity() {
		// Cancels only the queued requests whose tag is this activity.
		AppContext.requestQueue.cancelAll(this);
	}

	@Override
	public void finish() {
		super.finish();
		// Runs on every finish, including the one triggered by onActivityResult.
		unregisterActivity();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.logInfo("requestCode = " + requestCode + ",resultCode = "
				+ resultCode);
		switch (requestCode) {
		// When the screen started with request code 206 returns result 1, this screen closes as
		// well.
		case 206:
			if (resultCode == 1) {
				finish();
			}
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// Sets result 404 before the default back handling finishes the activity.
		setResult(404);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_vod_pay);

		filmId = getIntent().getIntExtra("id", -1);
		filmTitle = getIntent().getStringExtra("title");
		price = getIntent().getDoubleExtra("price", 0d);

		initActionBar();
		initViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
