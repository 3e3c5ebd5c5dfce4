/*
 * Supplies the three pages of the directions pager. Each page is a new fragment that shows one
 * card image and holds the activity's handler, so it can post messages back to the activity.
 */
package com.m1905.mobilefree.act;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.m1905.mobilefree.R;
import com.m1905.mobilefree.fragment.DirectEndFragment;
import com.m1905.mobilefree.fragment.DirectImageFragment;
import com.m1905.mobilefree.fragment.DirectPlayFragment;

class DirectionsPagerAdapter extends FragmentPagerAdapter {

	final DirectionsAct activity;

    DirectionsPagerAdapter(DirectionsAct directionsAct, FragmentManager fmg) {
		super(fmg);
		this.activity = directionsAct;
	}

	/**
	 * Position 1 gets the second card, and position 2 gets a DirectEndFragment with the third
	 * card. Position 0, or any other value, falls to default and gets the first card.
	 */
	public Fragment getItem(int i) {
		DirectPlayFragment fragment;
		switch (i) {
		case 1:
			fragment = new DirectImageFragment();
			fragment.setHandler(activity.handler);
			fragment.setIndex(R.drawable.img_dir_cards_2);
			return fragment;

		case 2:
			fragment = new DirectEndFragment();
			fragment.setHandler(activity.handler);
			fragment.setIndex(R.drawable.img_dir_cards_3);
			return fragment;
		default:
			fragment = new DirectImageFragment();
			fragment.setHandler(activity.handler);
			fragment.setIndex(R.drawable.img_dir_cards_1);
			return fragment;
		}
	}
	
	/**
	 * Must stay at 3 to match the cases in getItem; a higher count would show extra copies of the
	 * first card.
	 */
	public int getCount() {
		return 3;
	}
}
