package com.m1905.mobilefree.base;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MotionEvent;

/**
 * Base of the app's secondary screens. onCreate first lets the screen set up its views, then its
 * data. The screens name these hooks differently, so each hook by default calls the next one of
 * the same kind: the first one a screen overrides is the one that runs.
 */
public class ActivityBase extends ActionBarActivity {
	private boolean optionsEnabled = true;
	private GestureDetector backGesture;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		initData();
	}

	protected void initViews() {
		initLayout();
	}

	protected void initLayout() {
		initContentView();
	}

	protected void initContentView() {
		setLayout();
	}

	protected void setLayout() {
	}

	protected void initData() {
		initAll();
	}

	protected void initAll() {
	}

	/** Called by a screen when it is set up: from then on a swipe to the right goes back. */
	protected void finishInit() {
		onBackGesture();
	}

	protected void onBackGesture() {
		final float minDistance = 100 * getResources().getDisplayMetrics().density;
		backGesture = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (e1 != null && e2.getX() - e1.getX() > minDistance
						&& Math.abs(e2.getY() - e1.getY()) < minDistance / 2) {
					onBackPressed();
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (backGesture != null)
			backGesture.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	/** false hides the options menu of this screen. */
	protected void setOptionsEnabled(boolean enabled) {
		optionsEnabled = enabled;
		supportInvalidateOptionsMenu();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return optionsEnabled && super.onCreateOptionsMenu(menu);
	}
}
