/*
 * Handles the string reply of the VIP play check for ThirdLoginAct. It parses the reply, then
 * either closes the screen or opens VodPayAct.
 */
package com.m1905.mobilefree.act;

import android.content.Intent;

import com.android.volley.Response;
import com.m1905.mobilefree.parser.MovieParser;

/** Code "1": the film is paid, so the screen closes; otherwise on to paying for it. */
class AuthVipPlayListener implements Response.Listener<String> {
	final ThirdLoginAct activity;

	AuthVipPlayListener(ThirdLoginAct activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		activity.vipVideoPlay = MovieParser.loadVipVideoPlay(activity, response);
		// The parsed result is kept on the activity. A null result does not fail here; it falls
		// through to the other branches.
		if (activity.vipVideoPlay != null && "1".equals(activity.vipVideoPlay.getCode())) {
			activity.finish();
		} else if (activity.getIntent().getBooleanExtra("isFromFilmPay", false)) {
			Intent intent = new Intent(activity, VodPayAct.class);
			intent.putExtra("isFromFilmPay", true);
			intent.putExtra("id", activity.getIntent().getIntExtra("id", 0));
			intent.putExtra("title", activity.getIntent().getStringExtra("title"));
			intent.putExtra("price", activity.getIntent().getDoubleExtra("price", 0));
			// Request code 206 identifies this launch when VodPayAct's result comes back to
			// ThirdLoginAct.
			activity.startActivityForResult(intent, 206);
		} else {
			activity.finish();
		}
	}
}
