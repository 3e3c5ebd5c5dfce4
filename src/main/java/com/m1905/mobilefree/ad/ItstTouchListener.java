/*
 * Records the last touch point on ItstView as an "x,y" string. Coordinates are truncated to int.
 * Returning false lets normal click handling continue.
 */
package com.m1905.mobilefree.ad;

import android.view.MotionEvent;
import android.view.View;

class ItstTouchListener implements View.OnTouchListener {

	final ItstView itstView;

	ItstTouchListener(ItstView itstView) {
		this.itstView = itstView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		int x = (int) e.getX();
		int y = (int) e.getY();
		itstView.pstParam = x + "," + y;
		return false;
	}

}
