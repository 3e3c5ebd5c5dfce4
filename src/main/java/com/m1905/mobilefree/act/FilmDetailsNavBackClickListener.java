/*
 * Click listener for a navigation back control that runs the film details activity's normal
 * back-press handling.
 */
package com.m1905.mobilefree.act;

import android.view.View;

class FilmDetailsNavBackClickListener implements View.OnClickListener {
	final FilmDetailsAct activity;

	FilmDetailsNavBackClickListener(FilmDetailsAct act) {
		activity = act;
	}

	@Override
	public void onClick(View view) {
		activity.onBackPressed();
	}
}
