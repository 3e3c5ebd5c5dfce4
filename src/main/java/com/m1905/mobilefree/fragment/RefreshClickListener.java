/*
 * Handler for the title's right button. It restarts the list at page 1 as if the filter changed,
 * so reload clears the grid and shows the loading view first.
 */
package com.m1905.mobilefree.fragment;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final VipMovieFragment fragment;

    RefreshClickListener(VipMovieFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.filterChanged = true;
        fragment.refreshRequested = true;
        fragment.currentPage = 1;

        fragment.reload();
    }
}
