/*
 * Forwards every click on its view to FsView.onClicked.
 */
package com.m1905.mobilefree.ad;

import android.view.View;

class FsClickListener implements View.OnClickListener {

	final FsView fsView;

	FsClickListener(FsView fsView) {
		this.fsView = fsView;
	}

	@Override
	public void onClick(View v) {
		fsView.onClicked();
	}

}
