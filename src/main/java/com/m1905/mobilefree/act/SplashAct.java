/*
 * Shows a previously cached splash image full-screen, or goes straight to MainAct. onCreate reads
 * the stored splash URL from PrefsUtils and builds an ImageView only when that URL is non-empty
 * and AppUtils reports it cached; loading then finishes in SplashImageCallback, which receives
 * this activity. Every other case calls startMainAct at once.
 */
package com.m1905.mobilefree.act;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.m1905.mobilefree.config.AppConfig;
import com.m1905.mobilefree.util.AppUtils;
import com.m1905.mobilefree.util.Md5Util;
import com.m1905.mobilefree.util.PrefsUtils;
import com.umeng.analytics.MobclickAgent;

public class SplashAct extends ActionBarActivity {

	private final String pageName = "SplashAct";

	ImageView splashView;
	long splashDelay = 2000;

	/**
	 * Finishing after starting MainAct takes the splash off the back stack, so back from MainAct
	 * does not return here.
	 */
	final void startMainAct() {
		Intent intent = new Intent(this, MainAct.class);
		startActivity(intent);
		finish();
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
		String url = PrefsUtils.getSplashImage(this);
		if (!TextUtils.isEmpty(url)) {
			if (AppUtils.isImageCached(url)) {
				splashView = new ImageView(this);
				splashView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				setContentView(splashView);
				AppContext.imageLoader.displayImage("file://" + AppConfig.imageCacheDir + Md5Util.md5(url), splashView, new SplashImageCallback(this));
			} else {
				startMainAct();
			}
		} else {
			startMainAct();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is reported unhandled without reaching super, and menu is consumed, so it does
		// nothing.
		if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
			return false;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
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
