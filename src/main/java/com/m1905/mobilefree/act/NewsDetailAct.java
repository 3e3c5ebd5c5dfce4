/*
 * Shows a news article by putting a NewsDetailFragment, built from all of the intent extras, into
 * the layout. The "type" extra decides: 1 shows it as is, 2 shows it with options disabled, and
 * any other value shows no fragment. A notification launch is logged, and on back the main screen
 * is reopened if the app is in the background.
 */
package com.m1905.mobilefree.act;

import android.content.Intent;

import com.m1905.mobilefree.R;
import com.m1905.mobilefree.base.ActivityBase;
import com.m1905.mobilefree.util.AnalyticsEvents;
import com.m1905.mobilefree.util.AppUtils;

public class NewsDetailAct extends ActivityBase {
	private boolean fromNotify = false;

	@Override
	public void initContentView() {
		setContentView(R.layout.newsdetail);
	}

	@Override
	public void initData() {
		if (getIntent().hasExtra("fromNotify")) {
			fromNotify = getIntent().getBooleanExtra("fromNotify", false);
			if (getIntent().getBooleanExtra("fromNotify", false)) {
				AnalyticsEvents.onPushEvent(this);
			}
		}
		getSupportActionBar().hide();
		switch (getIntent().getIntExtra("type", -1)) {
		case 1:
			getSupportFragmentManager().beginTransaction()
					.replace(2131296355, NewsDetailFragment.newInstance(getIntent().getExtras())).commit();
			break;
		case 2:

			setOptionsEnabled(false);
			getSupportFragmentManager().beginTransaction()
					.replace(2131296355, NewsDetailFragment.newInstance(getIntent().getExtras())).commit();
			break;
		}

	}

	@Override
	public void onBackPressed() {

		if (fromNotify) {
			if (AppUtils.isAppBackground(this)) {
				startActivity(new Intent(this, MainAct.class));
			}
		}
		super.onBackPressed();
	}

}
