/*
 * Sliding menu opened listener for the main activity; its callback does nothing.
 */
package com.m1905.mobilefree.act;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

class MainSlidingOpenedListener implements SlidingMenu.OnOpenedListener {
	final MainAct activity;

	MainSlidingOpenedListener(MainAct act) {
		activity = act;
	}

	@Override
	public void onOpened() {
	}
}
