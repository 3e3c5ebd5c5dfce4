/*
 * Pull-to-refresh around an ObservableScrollView, whose scroll offset a screen can follow;
 * children given in a layout land inside the scroll view.
 */
package com.m1905.mobilefree.pull_refresh_library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.m1905.mobilefree.ui.ObservableScrollView;

public class PullToRefreshOScrollView extends PullToRefreshBase<ObservableScrollView> {

    public PullToRefreshOScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ObservableScrollView createRefreshableView(Context context) {
        return new ObservableScrollView(context);
    }

    /** The content given in a layout goes into the scroll view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The base adds its own header, view and footer through super.addView, which bypasses
        // this; a ScrollView holds one direct child.
        getRefreshableView().addView(child, index, params);
    }
}
