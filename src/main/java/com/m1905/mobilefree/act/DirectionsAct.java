/*
 * Shows a swipeable pager under a row of three radio tabs. onCreate hides the action bar and sets
 * the layout before initViews looks up the views, attaches the adapter and gives a page-change
 * listener this activity. selectTab moves the radio selection. Umeng page and session timing start
 * in onResume and end in onPause.
 */
package com.m1905.mobilefree.act;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import com.m1905.mobilefree.R;
import com.umeng.analytics.MobclickAgent;

public class DirectionsAct extends ActionBarActivity {
	private final String pageName = "DirectionsAct";
	private ViewPager viewPager;
	private RadioGroup radioGroup;
	/**
	 * Built when the activity object is constructed, before onCreate runs.
	 */
	private FragmentPagerAdapter pagerAdapter = new DirectionsPagerAdapter(
			this, getSupportFragmentManager());

	Handler handler = new DirectionsHandler(this);

	/**
	 * Tab 1 checks the main button and 2 the right one; 0, negatives and any other index fall back
	 * to the left. radioGroup must already be set by initViews.
	 */
	void selectTab(int tab) {
		switch (tab) {
		case 1:
			radioGroup.check(R.id.rb_directions_main);
			break;
		case 2:
			radioGroup.check(R.id.rb_directions_right);
			break;
		default:
			radioGroup.check(R.id.rb_directions_left);
			break;
		}
	}

	private void initViews() {
		radioGroup = (RadioGroup) findViewById(R.id.rg_directions);
		viewPager = (ViewPager) findViewById(R.id.vPager_directions);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new DirectionsPageChangeListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().hide();
		setContentView(R.layout.activity_directions);
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key is consumed and does nothing; every other key gets the default handling.
		return (keyCode == KeyEvent.KEYCODE_MENU) ? true : super.onKeyDown(
				keyCode, event);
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
