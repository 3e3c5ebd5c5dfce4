/*
 * Click listener that closes the activity owning the stored UrlTouchImageView; the clicked view
 * passed in is ignored.
 */
package com.m1905.mobilefree.imggallery;

import android.app.Activity;
import android.view.View;

class FinishActivityClickListener implements View.OnClickListener {

    final UrlTouchImageView view;

    FinishActivityClickListener(UrlTouchImageView view) {

        this.view = view;
    }

    /**
     * The cast requires the image view to have been created with an Activity as its context,
     * otherwise ClassCastException is thrown.
     */
    @Override
    public void onClick(View v) {

        ((Activity) view.getContext()).finish();
    }

}
