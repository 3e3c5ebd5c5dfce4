/*
 * Page-change listener for the guide's ViewPager. Only page selection is handled; scroll progress
 * and scroll state are ignored.
 */
package com.m1905.mobilefree.act;

import android.support.v4.view.ViewPager;

/** The guide's bottom tabs follow the page shown. */
class DirectionsPageChangeListener implements ViewPager.OnPageChangeListener {
	final DirectionsAct activity;

	DirectionsPageChangeListener(DirectionsAct activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Called once the new page becomes the current one, so the selected tab follows swipes.
		activity.selectTab(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
