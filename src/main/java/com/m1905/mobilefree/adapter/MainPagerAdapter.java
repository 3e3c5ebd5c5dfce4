/*
 * Pages through a fixed list of NewsListFragment instances, so list order is page order and the
 * page count is the list size.
 */
package com.m1905.mobilefree.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.m1905.mobilefree.fragment.NewsListFragment;

import java.util.List;

public class MainPagerAdapter extends FragmentPagerAdapter {
    List<NewsListFragment> fragments;

    public MainPagerAdapter(FragmentManager fm, List<NewsListFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment for the position is attached yet.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
