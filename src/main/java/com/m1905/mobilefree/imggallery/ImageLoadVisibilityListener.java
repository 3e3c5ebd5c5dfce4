/*
 * Image loader callback that shows the UrlTouchImageView's image and hides its progress bar as
 * soon as a load ends, whether it succeeded or failed. The started and cancelled events change
 * nothing here.
 */
package com.m1905.mobilefree.imggallery;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * onLoadingComplete and onLoadingFailed both end the same way: image shown and progress bar
 * hidden.
 */
class ImageLoadVisibilityListener implements ImageLoadingListener {

    /**
     * The view's imageView and progressBar fields are read when a load finishes, so they must be
     * non-null by then.
     */
    final UrlTouchImageView view;

    ImageLoadVisibilityListener(UrlTouchImageView view) {
        this.view = view;
    }

    @Override
    public void onLoadingStarted(String imageUri, View loadedView) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View loadedView, Bitmap bitmap) {

        view.imageView.setVisibility(View.VISIBLE);
        view.progressBar.setVisibility(View.GONE);

    }

    @Override
    public void onLoadingFailed(String imageUri, View loadedView, FailReason failReason) {
        view.imageView.setVisibility(View.VISIBLE);
        view.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View loadedView) {
    }

}
