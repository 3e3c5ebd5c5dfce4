package com.m1905.mobilefree.media;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The volume level MediaController shows in its centre while the volume changes.
 */
public class VolumeView extends ProgressBar {

	public VolumeView(Context context) {
		super(context, null, android.R.attr.progressBarStyleHorizontal);
		float density = getResources().getDisplayMetrics().density;
		int padding = (int) (12 * density);
		setPadding(padding, padding, padding, padding);
		setBackgroundColor(0x99000000);
		setLayoutParams(new FrameLayout.LayoutParams((int) (160 * density),
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	/**
	 * Both values are STREAM_MUSIC volume steps.
	 */
	public void setRange(int current, int max) {
		setMax(max);
		setProgress(current);
	}
}
