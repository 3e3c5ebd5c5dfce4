/*
 * On a network failure of the third-party login request, it either moves on to film payment or
 * closes the activity. When the launching intent carried isFromFilmPay as true, its id, title and
 * price extras are copied into a VodPayAct intent started for request code 206; otherwise the
 * activity finishes.
 */
package com.m1905.mobilefree.act;

import android.content.Intent;

import com.android.volley.Response;
import com.android.volley.VolleyError;

// 网络错误
class ThirdLoginErrorListener implements Response.ErrorListener {
	final ThirdLoginAct activity;

	ThirdLoginErrorListener(ThirdLoginAct activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (activity.getIntent().getBooleanExtra("isFromFilmPay", false)) {
			int id = activity.getIntent().getIntExtra("id", 0);
			String title = activity.getIntent().getStringExtra("title");
			double price = activity.getIntent().getDoubleExtra("price", 0);

			Intent intent = new Intent(activity, VodPayAct.class);
			intent.putExtra("isFromFilmPay", true);
			intent.putExtra("id", id);
			intent.putExtra("title", title);
			intent.putExtra("price", price);

			activity.startActivityForResult(intent, 206);
		} else {
			activity.finish();
		}
	}
}
