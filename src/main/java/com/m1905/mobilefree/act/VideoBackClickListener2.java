package com.m1905.mobilefree.act;

import android.view.View;

/** Back button of the short video screen's action bar. */
class VideoBackClickListener2 implements View.OnClickListener {
	final ShortVideoAct activity;

	VideoBackClickListener2(ShortVideoAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
