/*
 * Receives an ObservableScrollView's new and previous scroll offsets, in pixels.
 */
package com.m1905.mobilefree.ui;

public interface ScrollViewListener {
	void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
}
