/*
 * Handles a tap on the title logo by calling clear on the host activity's MessageListener, which
 * VipMovieFragment holds.
 */
package com.m1905.mobilefree.fragment;

import android.view.View;

class LibraryClickListener implements View.OnClickListener {
    final VipMovieFragment fragment;

    LibraryClickListener(VipMovieFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.activityCallback.clear();
    }
}
