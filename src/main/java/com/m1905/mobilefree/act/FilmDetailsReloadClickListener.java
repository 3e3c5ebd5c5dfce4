/*
 * Click listener that asks the film details activity to reload the film when it is clicked.
 */
package com.m1905.mobilefree.act;

import android.view.View;

class FilmDetailsReloadClickListener implements View.OnClickListener {
	final FilmDetailsAct activity;

	FilmDetailsReloadClickListener(FilmDetailsAct act) {
		activity = act;
	}

	@Override
	public void onClick(View view) {
		activity.reloadFilm();
	}
}
