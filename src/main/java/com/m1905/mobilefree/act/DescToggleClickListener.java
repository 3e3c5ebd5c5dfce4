/*
 * Switches the host's description between a three-line clamp and full length on each tap. The
 * expand icon's selected state records which mode is showing, and it is flipped after resizing so
 * the next tap reverses it.
 */
package com.m1905.mobilefree.act;

import android.view.View;

class DescToggleClickListener implements View.OnClickListener {

	final OtherFilmDetailsAct host;

	DescToggleClickListener(OtherFilmDetailsAct host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		if (host.expandIcon.isSelected()) {
			host.descriptionText.setMaxLines(3);
			host.descriptionText.postInvalidate();
		} else {
			host.descriptionText.setMaxLines(Integer.MAX_VALUE);
			host.descriptionText.postInvalidate();
		}
		host.expandIcon.setSelected(!host.expandIcon.isSelected());
	}

}
