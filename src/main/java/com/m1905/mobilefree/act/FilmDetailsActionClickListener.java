/*
 * Click listener that makes the film details activity request its detail data again on any click.
 */
package com.m1905.mobilefree.act;

import android.view.View;

class FilmDetailsActionClickListener implements View.OnClickListener {
	final FilmDetailsAct activity;

	FilmDetailsActionClickListener(FilmDetailsAct act) {
		activity = act;
	}

	@Override
	public void onClick(View view) {
		activity.requestDetail();
	}
}
