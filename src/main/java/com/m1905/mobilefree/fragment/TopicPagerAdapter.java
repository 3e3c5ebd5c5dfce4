/*
 * Supplies the two pages of the default topic pager. Each page is built from the parent fragment's
 * loaded detail when the pager first asks for that position.
 */
package com.m1905.mobilefree.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.m1905.mobilefree.base.BaseFragment;

class TopicPagerAdapter extends FragmentPagerAdapter {
    final TopicDetailFragment fragment;

    TopicPagerAdapter(TopicDetailFragment fragment, FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int i) {
        // This local shadows the field, hence this.fragment below.
        BaseFragment fragment;
        switch (i) {
            // Positions other than 0 and 1 also get a film page.
            default:
            case 0:
                // detail is non-null here, since showDetail sets this adapter only after a
                // successful load.
                fragment = new FilmTabFragment(this.fragment.detail.getFilm());
                break;
            case 1:
                fragment = new VideoTabFragment(this.fragment.detail.getVideo());
                break;
        }
        return fragment;
    }
}
