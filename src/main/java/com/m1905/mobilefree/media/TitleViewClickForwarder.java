/*
 * Relays title view clicks to titleActionListener, which is read at each click, so a null listener
 * drops the click.
 */
package com.m1905.mobilefree.media;

import android.view.View;

class TitleViewClickForwarder implements ViewClickListener {
    final TitleView titleView;

    TitleViewClickForwarder(TitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public void onViewClick(View sender) {
        if (titleView.titleActionListener != null) {
            titleView.titleActionListener.onViewClick(sender);
        }
    }
}
