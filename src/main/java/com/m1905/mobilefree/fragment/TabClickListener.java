/*
 * A single listener serves both tabs and tells them apart by view id. It sets both tabs' selected
 * flags itself. When the page actually changes, the pager also calls TabPageListener, which sets
 * the same flags again.
 */
package com.m1905.mobilefree.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.m1905.mobilefree.R;

class TabClickListener implements View.OnClickListener {
    final TopicDetailFragment fragment;
    private final TextView videoTab;
    private final TextView filmTab;
    private final ViewPager pager;

    TabClickListener(TopicDetailFragment fragment, TextView videoTab, TextView filmTab, ViewPager pager) {
        this.fragment = fragment;
        this.videoTab = videoTab;
        this.filmTab = filmTab;
        this.pager = pager;
    }

    @Override
    public void onClick(View view) {
        // Any other view id leaves the tabs and pager unchanged.
        switch (view.getId()) {
            case R.id.tab_1:
                videoTab.setSelected(true);
                filmTab.setSelected(false);
                // setCurrentItem scrolls with animation by default and does nothing new when that
                // page is already current.
                pager.setCurrentItem(1);
                break;
            case R.id.tab_0:
                filmTab.setSelected(true);
                videoTab.setSelected(false);
                pager.setCurrentItem(0);
                break;

        }
    }
}
