/*
 * Stores the last touch point on FsView as "x,y".
 */
package com.m1905.mobilefree.ad;

import android.view.MotionEvent;
import android.view.View;

class FsTouchListener implements View.OnTouchListener {

	final FsView fsView;

	FsTouchListener(FsView fsView) {
		this.fsView = fsView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		// Casting truncates, so a touch at 12.7, 40.2 gives "12,40".
		int x = (int) e.getX();
		int y = (int) e.getY();
		fsView.pstParam = x + "," + y;
		// Returning false lets click handling still run after the point is recorded.
		return false;
	}

}
