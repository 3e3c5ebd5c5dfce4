/*
 * Click listener that dismisses the missing-cache dialog and then finishes the local player
 * activity.
 */
package com.m1905.mobilefree.act;

import android.view.View;

class LocalPlayerCloseClickListener implements View.OnClickListener {
	final LocalPlayerAct activity;

	LocalPlayerCloseClickListener(LocalPlayerAct act) {
		activity = act;
	}

	@Override
	public void onClick(View view) {
		activity.missingCacheDialog.dismiss();
		activity.finish();
	}
}
