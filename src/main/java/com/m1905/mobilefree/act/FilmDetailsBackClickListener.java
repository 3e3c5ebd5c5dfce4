/*
 * Click listener that sends clicks to the film details activity's back-press handling, the same as
 * pressing Back.
 */
package com.m1905.mobilefree.act;

import android.view.View;

class FilmDetailsBackClickListener implements View.OnClickListener {
	final FilmDetailsAct activity;

	FilmDetailsBackClickListener(FilmDetailsAct act) {
		activity = act;
	}

	@Override
	public void onClick(View view) {
		activity.onBackPressed();
	}
}
