/*
 * Pull-to-refresh around a GridView built in code; callers reach the grid through
 * getRefreshableView to give it an adapter and columns.
 */
package com.m1905.mobilefree.pull_refresh_library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context) {
        return new GridView(context);
    }
}
