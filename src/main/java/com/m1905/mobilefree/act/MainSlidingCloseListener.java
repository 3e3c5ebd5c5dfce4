/*
 * Sliding menu close listener that sets the main fragment container to GONE when the menu closes;
 * MainSlidingOpenListener shows it again.
 */
package com.m1905.mobilefree.act;

import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.m1905.mobilefree.R;

class MainSlidingCloseListener implements SlidingMenu.OnCloseListener {
	final MainAct activity;

	MainSlidingCloseListener(MainAct act) {
		activity = act;
	}

	@Override
	public void onClose() {
		activity.findViewById(R.id.mainFragment).setVisibility(View.GONE);
	}
}
