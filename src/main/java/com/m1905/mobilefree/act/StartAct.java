/*
 * Runs the launch screen: it records a start time on creation and offers steps that set up
 * storage, analytics, push and ads, register an account over Volley, and schedule navigation so
 * the screen stays up for at least three seconds. initAds creates requestQueue and the
 * StartHandler, so it must run before registerAccount, scheduleNavigation or onDestroy use them.
 * Navigation is driven by message 1 on that handler. onDestroy cancels outstanding requests and
 * stops the queue.
 */
package com.m1905.mobilefree.act;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.android.volley.RequestQueue;
import com.baidu.android.pushservice.PushManager;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.m1905.mobilefree.R;
import com.m1905.mobilefree.ad.AdLoader;
import com.m1905.mobilefree.ad.download.AdCacheCleaner;
import com.m1905.mobilefree.ad.entity.Ad;
import com.m1905.mobilefree.push.PushUtils;
import com.m1905.mobilefree.util.AppUtils;
import com.m1905.mobilefree.util.PrefsUtils;
import com.m1905.mobilefree.util.SdCardUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class StartAct extends ActionBarActivity {
	private final String pageName = "StartAct";
	private long startTime = 0L;
	private final long minDisplayMillis = 3000L;
	private final int startMode = 1;

	/**
	 * The Handler is created on the calling thread, the main thread in onCreate, so StartTimerTask
	 * runs there once onCreate has returned.
	 */
	private void startSplashTimer() {
		startTime = System.currentTimeMillis();
		Handler handler = new Handler();
		handler.post(new StartTimerTask(this));
	}

	private RequestQueue requestQueue;
	private Handler handler;

	final void initServices() {
		SdCardUtil.createAppDirs();
		AppUtils.initApp(getApplicationContext());
		SdCardUtil.clearExpiredCacheDir();
		SdCardUtil.clearExpiredExternalCache(this);
		AdCacheCleaner.clearExpiredAds(getApplicationContext());
	}

	private AdLoader adLoader;

	final void initAds() {
		requestQueue = Volley.newRequestQueue(this);
		handler = new StartHandler(this);
		adLoader = new AdLoader(this, "2209061", new AdLoadListener(this));
		adLoader.load();
	}

	final void configureAnalytics() {
		MobclickAgent.updateOnlineConfig(this);
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.setDebugMode(false);
	}

	final void initPush() {
		// Push is started first with the api_key read from the app's metadata; tags and running
		// state then follow the stored binding preference.
		PushManager.startWork(getApplicationContext(), 0, PushUtils.getMetaData(this, "api_key"));

		List<String> posTags = new ArrayList<String>();
		List<String> negTags = new ArrayList<String>();
		posTags.add("receivePush");
		posTags.add("receivePushX");
		negTags.add("cancelPush");

		// When bound, the cancel tag is removed and both receive tags are set before work resumes.
		// Otherwise the receive tags are removed, the cancel tag is set and push is stopped, so
		// the tags always mirror the preference.
		if (PrefsUtils.isPushBound(getApplicationContext())) {
			PushManager.delTags(getApplicationContext(), negTags);
			PushManager.setTags(getApplicationContext(), posTags);
			PushManager.resumeWork(getApplicationContext());
		} else {
			PushManager.delTags(getApplicationContext(), posTags);
			PushManager.setTags(getApplicationContext(), negTags);
			PushManager.stopWork(getApplicationContext());
		}
	}

	private StringRequest registerRequest;

	final void registerAccount() {
		// Cancelling any earlier register request first keeps at most one in flight; method 1 is
		// Volley's POST.
		cancelRegisterRequest();
		registerRequest = new RegisterRequest(this, 1, "http://vip.mapps.example/Member/register", new RegisterResponseListener(this), new RegisterErrorListener(this));
		requestQueue.add(registerRequest);
	}

	private void cancelRegisterRequest() {
		if (registerRequest != null) {
			registerRequest.cancel();
		}
	}

	private void cancelPendingRequest() {
		if (pendingRequest != null) {
			pendingRequest.cancel();
		}
	}

	private void cancelRequests() {
		cancelRegisterRequest();
		cancelPendingRequest();
	}

	private StringRequest pendingRequest;

	// keeps the start screen visible for at least minDisplayMillis
	final void scheduleNavigation() {
		// Dropping a queued message 1 first means repeated calls leave only one pending
		// navigation.
		if (handler.hasMessages(1)) {
			handler.removeMessages(1);
		}
		long diffTime = System.currentTimeMillis() - startTime;
		// Example: 1200 ms after startTime the delay is 1800 ms; at 3000 ms or later it is 0, so
		// navigation happens at once.
		long delay = diffTime > minDisplayMillis ? 0 : minDisplayMillis - diffTime;
		handler.sendEmptyMessageDelayed(1, delay);
	}

	Ad ad;
	String adUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();

			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}

		setContentView(R.layout.activity_start);
		startSplashTimer();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cancelRequests();
		requestQueue.stop();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is consumed, so the launch screen cannot be left before navigation.
			return true;
		}
		return super.onKeyDown(keyCode, event);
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
