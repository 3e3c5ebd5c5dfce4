/*
 * Click listener for the top bar back control that triggers the film details activity's back-press
 * handling.
 */
package com.m1905.mobilefree.act;

import android.view.View;

class FilmDetailsTopBackClickListener implements View.OnClickListener {
	final FilmDetailsAct activity;

	FilmDetailsTopBackClickListener(FilmDetailsAct act) {
		activity = act;
	}

	@Override
	public void onClick(View view) {
		activity.onBackPressed();
	}
}
