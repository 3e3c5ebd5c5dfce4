package com.m1905.mobilefree.pull_refresh_library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        ListView list = new ListView(context);
        // The pull header's row, as in the library: the adapter's rows start at position 1.
        list.addHeaderView(new FrameLayout(context), null, false);
        return list;
    }
}
