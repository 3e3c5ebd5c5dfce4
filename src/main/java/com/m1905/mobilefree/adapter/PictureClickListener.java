/*
 * Forwards a click on one pager image to the adapter's OnPictureClickListener, passing the
 * position fixed when the page was built. setListener must have been called before any click.
 */
package com.m1905.mobilefree.adapter;

import android.view.View;

class PictureClickListener implements View.OnClickListener {
    final PicturePagerAdapter adapter;
    private final int position;

    PictureClickListener(PicturePagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onPictureClick(position);
    }
}
