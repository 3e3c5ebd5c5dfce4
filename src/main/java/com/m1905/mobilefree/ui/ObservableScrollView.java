/*
 * ScrollView that forwards each scroll change to one listener after its own handling; setting a
 * listener replaces the previous one, and null stops the reports.
 */
package com.m1905.mobilefree.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A ScrollView that reports its scrolling to a listener. */
public class ObservableScrollView extends ScrollView {
	/**
	 * Null until set; PullToRefreshOScrollView creates this view in code with the one-argument
	 * constructor.
	 */
	private ScrollViewListener scrollViewListener;

	public ObservableScrollView(Context context) {
		super(context);
	}

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollViewListener(ScrollViewListener listener) {
		scrollViewListener = listener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		if (scrollViewListener != null)
			scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
	}
}
