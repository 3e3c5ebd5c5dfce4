/*
 * Back control on the video news screen; each tap calls the activity's onBackPressed.
 */
package com.m1905.mobilefree.act;

import android.view.View;

class VideoBackClickListener implements View.OnClickListener {

	final NewsDetailVideoAct host;

	VideoBackClickListener(NewsDetailVideoAct host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.onBackPressed();
	}

}
