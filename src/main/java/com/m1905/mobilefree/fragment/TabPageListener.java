package com.m1905.mobilefree.fragment;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

/**
 * Keeps tab highlighting in step with swipes. Page 0 maps to tabSecond (tab_0) and page 1 to
 * tabFirst (tab_1).
 */
class TabPageListener implements ViewPager.OnPageChangeListener {
    final TopicDetailFragment fragment;
    private final TextView tabFirst;
    private final TextView tabSecond;

    TabPageListener(TopicDetailFragment fragment, TextView tabFirst, TextView tabSecond) {
        this.fragment = fragment;
        this.tabFirst = tabFirst;
        this.tabSecond = tabSecond;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        switch (i) {
            // An unknown page is treated as page 0.
            default:
            case 0:
                tabSecond.setSelected(true);
                tabFirst.setSelected(false);
                break;
            case 1:
                tabFirst.setSelected(true);
                tabSecond.setSelected(false);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
