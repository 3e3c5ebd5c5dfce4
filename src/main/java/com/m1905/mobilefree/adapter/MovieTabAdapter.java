/*
 * Serves prebuilt RecommendItemFragment pages to a pager, one page per fragment, and takes each
 * page title from the movie list.
 */
package com.m1905.mobilefree.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.m1905.mobilefree.dao.EBaseMovie;
import com.m1905.mobilefree.fragment.RecommendItemFragment;

import java.util.List;

public class MovieTabAdapter extends FragmentPagerAdapter {

	private List<RecommendItemFragment> fragments;
	private List<EBaseMovie> movies;

	public MovieTabAdapter(FragmentManager fm,
			List<RecommendItemFragment> fragments, List<EBaseMovie> movies) {
		super(fm);
		this.fragments = fragments;
		this.movies = movies;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int pos) {
		return fragments.get(pos);
	}

	@Override
	public CharSequence getPageTitle(int pos) {
		// The modulo lets the fragment list be longer than the movie list, so titles repeat in a
		// cycle: with 3 movies, position 4 gets the title of movie 1. An empty movie list makes
		// the modulo throw ArithmeticException.
		int i = pos % movies.size();
		return movies.get(i).getTitle();
	}

}
