package com.m1905.mobilefree.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.m1905.mobilefree.R;

/**
 * Switches the pager on tab taps: tab_1 selects page 1 and tab_0 selects page 0.
 */
class TabClickListener implements View.OnClickListener {
    final TopicDetailFragment fragment;
    private final TextView tabFirst;
    private final TextView tabSecond;
    private final ViewPager pager;

    TabClickListener(TopicDetailFragment fragment, TextView tabFirst, TextView tabSecond, ViewPager pager) {
        this.fragment = fragment;
        this.tabFirst = tabFirst;
        this.tabSecond = tabSecond;
        this.pager = pager;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tab_1:
                // Selection is set here at once. TabPageListener sets it again when the page
                // changes, so swipes keep the tabs right too.
                tabFirst.setSelected(true);
                tabSecond.setSelected(false);
                pager.setCurrentItem(1);
                break;
            case R.id.tab_0:
                tabSecond.setSelected(true);
                tabFirst.setSelected(false);
                pager.setCurrentItem(0);
                break;

        }
    }
}
