/*
 * VIP screen for the signed-in user. initViews sets the layout, and initData builds a custom
 * action bar titled renew or open VIP according to the user's VIP status, then shows
 * OpenVipFragment in vipMain. As a KeyValueStore, store swaps the fragments by key, and remove
 * with the key "title" retitles the action bar. With no user, the activity finishes both in
 * initData and on every resume.
 */
package com.m1905.mobilefree.act;

import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBar.LayoutParams;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.m1905.mobilefree.R;
import com.m1905.mobilefree.base.ActivityBase;
import com.m1905.mobilefree.callback.KeyValueStore;
import com.m1905.mobilefree.dao.User;
import com.m1905.mobilefree.fragment.OpenVipFragment;
import com.m1905.mobilefree.fragment.VipOrderFragment;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;

public class VipAct extends ActivityBase implements KeyValueStore {

	@Override
	public void initViews() {
		setContentView(R.layout.act_vip);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Re-checked on each resume, so the screen closes whenever no user is present.
		if (AppContext.getInstance().getUser() == null) {
			VipAct.this.finish();
		}
	}

	@Override
	public void initData() {
		ActionBar actionBar = getSupportActionBar();
		LayoutInflater inflater = getLayoutInflater();
		View actionbarView = inflater.inflate(R.layout.actionbar, null);
		LayoutParams actionbarLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				Gravity.CENTER);

		// The custom bar fills the whole action bar area; the home icon and the default title are
		// hidden below.
		actionBar.setCustomView(actionbarView, actionbarLayoutParams);

		/**
		 * 不显示Left Logo Without Up Indicator
		 */
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);

		// 设置返回监听
		final ImageButton ibBack = (ImageButton) actionBar.getCustomView().findViewById(
				R.id.ibActionBarBack);
		ibBack.setOnClickListener(new VipBackListener(this));

		User user = AppContext.getInstance().getUser();
		if (user != null) {
			if (user.isM1905VIP()) {
				((TextView) getSupportActionBar().getCustomView().findViewById(android.R.id.title))
						.setText("续费VIP");
			} else {
				((TextView) getSupportActionBar().getCustomView().findViewById(android.R.id.title))
						.setText("开通VIP");
			}
		} else {
			// finish() does not stop the method, so the background setup and the first fragment
			// commit still run.
			VipAct.this.finish();
		}

		actionBar.setStackedBackgroundDrawable(getResources().getDrawable(R.drawable.action_item_bg));
		actionBar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.msg_verify_code_btn_seleter));
		// Shows the first fragment through store with no back-stack entry, so back leaves the
		// screen instead of returning to an empty container.
		store("OpenVip", null);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) { // handle item
															// selection
		switch (item.getItemId()) {

		// Home maps to onBackPressed, and super still receives the item afterwards.
		case android.R.id.home:
			onBackPressed();
			break;

		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void store(String key, Serializable value) {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		// "OpenVip" replaces the content without a back-stack entry. "VipOrder" slides in an order
		// fragment built from value and adds it to the back stack, so back returns to the previous
		// fragment. Any other key opens a transaction but commits nothing.
		if ("OpenVip".equals(key)) {
			fragmentTransaction.replace(R.id.vipMain, new OpenVipFragment());

			fragmentTransaction.commit();
		} else if ("VipOrder".equals(key)) {
			fragmentTransaction.setCustomAnimations(
					R.anim.fragment_slide_left_enter,
					R.anim.fragment_slide_left_exit,
					R.anim.fragment_slide_right_enter,
					R.anim.fragment_slide_right_exit);
			fragmentTransaction.replace(R.id.vipMain,
					VipOrderFragment.newInstance(value));
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
		}

	}

	@Override
	public void remove(String... strings) {
		// Reads strings[0], so at least one argument is required, and strings[1] when the first is
		// "title"; any other first value does nothing.
		if ("title".equals(strings[0])) {
			((TextView) getSupportActionBar().getCustomView()
					.findViewById(android.R.id.title)).setText(strings[1]);
		}

	}

}
