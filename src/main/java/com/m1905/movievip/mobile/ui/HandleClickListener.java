package com.m1905.movievip.mobile.ui;

import android.view.View;

/** The handle of a Mypanel: a click closes the open panel and opens the closed one. */
class HandleClickListener implements View.OnClickListener {

	private final Mypanel panel;

	HandleClickListener(Mypanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		panel.setOpen(!panel.isopen());
	}
}
