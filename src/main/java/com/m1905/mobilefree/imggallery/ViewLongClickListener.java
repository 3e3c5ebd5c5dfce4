/*
 * Long-click listener that passes the gesture to the UrlTouchImageView's handleLongClick and
 * returns false, so the event is reported as not consumed.
 */
package com.m1905.mobilefree.imggallery;

import android.view.View;

class ViewLongClickListener implements View.OnLongClickListener {

    final UrlTouchImageView view;

    ViewLongClickListener(UrlTouchImageView view) {

        this.view = view;
    }

    @Override
    public boolean onLongClick(View v) {

        view.handleLongClick();
        return false;
    }

}
