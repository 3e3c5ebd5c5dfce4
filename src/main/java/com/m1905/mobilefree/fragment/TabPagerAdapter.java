/*
 * Serves the owner's pages list to the ViewPager by position. The list must be filled before
 * setAdapter, and its size (two, from setupPages) sets the page count.
 */
package com.m1905.mobilefree.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class TabPagerAdapter extends FragmentPagerAdapter {
	final CacheTabFragment owner;

	public TabPagerAdapter(CacheTabFragment owner, FragmentManager fm) {
		super(fm);
		this.owner = owner;
	}

	@Override
	public int getCount() {
		return owner.pages.size();
	}

	@Override
	public Fragment getItem(int postion) {
		return owner.pages.get(postion);
	}

}
