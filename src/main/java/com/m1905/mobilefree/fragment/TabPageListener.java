/*
 * Registered by showDetail as the pager's page change listener. Only page selection matters; the
 * scroll callbacks are empty.
 */
package com.m1905.mobilefree.fragment;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

/**
 * Keeps tab highlighting in step with swipes. Page 0 maps to filmTab (tab_0) and page 1 to
 * videoTab (tab_1).
 */
class TabPageListener implements ViewPager.OnPageChangeListener {
    final TopicDetailFragment fragment;
    private final TextView videoTab;
    private final TextView filmTab;

    TabPageListener(TopicDetailFragment fragment, TextView videoTab, TextView filmTab) {
        this.fragment = fragment;
        this.videoTab = videoTab;
        this.filmTab = filmTab;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        switch (i) {
            // Any page number other than 1 takes the page 0 branch, which keeps the film tab
            // highlighted.
            default:
            case 0:
                filmTab.setSelected(true);
                videoTab.setSelected(false);
                break;
            case 1:
                // Both flags are set explicitly, so exactly one tab is selected after any page
                // change.
                videoTab.setSelected(true);
                filmTab.setSelected(false);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
