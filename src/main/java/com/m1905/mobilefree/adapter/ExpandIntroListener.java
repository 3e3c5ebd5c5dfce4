/*
 * Does the same as the description listener, but FilmDetailAdapter attaches it to the toggle image
 * itself. A selected toggle means expanded, so a click collapses the text to five lines.
 */
package com.m1905.mobilefree.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ExpandIntroListener implements View.OnClickListener {

	private final ImageView toggleView;
	private final TextView contentView;
	final FilmDetailAdapter owner;

	ExpandIntroListener(FilmDetailAdapter adapter, ImageView expand, TextView description) {
		this.owner = adapter;
		this.toggleView = expand;
		this.contentView = description;
	}

	@Override
	public void onClick(View v) {
		if (toggleView.isSelected()) {
			contentView.setMaxLines(5);
			contentView.postInvalidate();
		} else {
			contentView.setMaxLines(Integer.MAX_VALUE);
			contentView.postInvalidate();
		}
		// Flipping the flag after the branch keeps it in step with the line limit just applied.
		toggleView.setSelected(!toggleView.isSelected());
	}

}
