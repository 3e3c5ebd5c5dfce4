/*
 * Sliding menu open listener that makes the main fragment container visible when the menu opens,
 * undoing the close listener's GONE.
 */
package com.m1905.mobilefree.act;

import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.m1905.mobilefree.R;

class MainSlidingOpenListener implements SlidingMenu.OnOpenListener {
	final MainAct activity;

	MainSlidingOpenListener(MainAct act) {
		activity = act;
	}

	@Override
	public void onOpen() {
		activity.findViewById(R.id.mainFragment).setVisibility(View.VISIBLE);
	}
}
