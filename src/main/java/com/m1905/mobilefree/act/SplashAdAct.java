/*
 * Plays a full-screen ad, then moves on to the splash or main screen. onCreate builds an AdFsView
 * with an AdFsListener bound to this activity and shows the Ad and path passed as the key_ad and
 * key_path extras. The view is paused and resumed with the activity. navigateNext picks SplashAct
 * only when the stored splash image is cached, otherwise MainAct, and finishes this activity
 * either way.
 */
package com.m1905.mobilefree.act;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.m1905.mobilefree.ad.AdFsView;
import com.m1905.mobilefree.ad.entity.Ad;
import com.m1905.mobilefree.util.AppUtils;
import com.m1905.mobilefree.util.PrefsUtils;
import com.umeng.analytics.MobclickAgent;

public class SplashAdAct extends ActionBarActivity {

	private final String pageName = "SplashAdAct";

	private AdFsView adView;

	final void navigateNext() {
		String url = PrefsUtils.getSplashImage(this);
		if (AppUtils.isImageCached(url)) {
			Intent intent = new Intent(this, SplashAct.class);
			startActivity(intent);
			finish();
		} else {
			Intent intent = new Intent(this, MainAct.class);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();

			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		getSupportActionBar().hide();
		adView = new AdFsView(this);
		adView.setAdFsListener(new AdFsListener(this));
		setContentView(adView);
		Ad ad = null;
		String path = null;

		// If reading the extras throws, any value not yet read stays null, and the view is still
		// shown with it.
		try {
			ad = (Ad) getIntent().getSerializableExtra("key_ad");
			path = getIntent().getStringExtra("key_path");
		} catch (Exception e) {
			// missing or unreadable extras: show without a path
		}

		adView.show(ad, path);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Every key, back included, is reported unhandled without calling super.
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
		adView.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
		adView.resume();
	}
}
