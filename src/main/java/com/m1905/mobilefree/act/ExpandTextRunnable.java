/*
 * Decides whether the description needs the expand control. Text laid out in more than three lines
 * is clamped to three and shows the icon unselected, meaning collapsed; shorter text shows in full
 * and hides the icon.
 */
package com.m1905.mobilefree.act;

import android.view.View;

class ExpandTextRunnable implements Runnable {

	final OtherFilmDetailsAct host;
	
	ExpandTextRunnable(OtherFilmDetailsAct host) {
		this.host = host;
	}

	@Override
	public void run() {
		if (host.descriptionText.getLineCount() > 3) {
			host.descriptionText.setMaxLines(3);
			host.expandIcon.setVisibility(View.VISIBLE);
			host.expandIcon.setSelected(false);
		} else {
			host.descriptionText.setMaxLines(Integer.MAX_VALUE);
			host.expandIcon.setVisibility(View.GONE);
		}
	}

}
