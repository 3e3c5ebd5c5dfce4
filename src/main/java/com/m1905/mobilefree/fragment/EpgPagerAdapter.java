/*
 * Pages over a list of fragments supplied by LiveTvFragment. The list is read on each call, so the
 * page count and pages follow its current contents.
 */
package com.m1905.mobilefree.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

class EpgPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    final LiveTvFragment owner;

    EpgPagerAdapter(LiveTvFragment owner, FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.owner = owner;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // A null list reports zero pages, so the pager does not ask getItem for any.
        return fragments==null?0:fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments==null||fragments.size()==0?null:fragments.get(position);

    }
}
