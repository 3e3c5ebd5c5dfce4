/*
 * Dialog dismiss listener that hides the soft keyboard through the film details activity once the
 * dialog closes.
 */
package com.m1905.mobilefree.act;

import android.content.DialogInterface;

class FilmDetailsDismissListener implements DialogInterface.OnDismissListener {
	final FilmDetailsAct activity;

	FilmDetailsDismissListener(FilmDetailsAct act) {
		activity = act;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.hideSoftInput();
	}
}
