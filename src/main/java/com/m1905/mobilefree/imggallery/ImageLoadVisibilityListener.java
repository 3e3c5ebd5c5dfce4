package com.m1905.mobilefree.imggallery;

import android.graphics.Bitmap;
import android.view.View;

/**
 * The Bitmap overload and the three-argument overload both end the same way: image shown and
 * progress bar hidden.
 */
class ImageLoadVisibilityListener implements com.a.a.b.f.a_2 {

    final UrlTouchImageView view;

    ImageLoadVisibilityListener(UrlTouchImageView view) {
        this.view = view;
    }

    @Override
    public void a(String s, View view1) {
    }

    @Override
    public void a(String s, View view1, Bitmap bitmap) {

        view.imageView.setVisibility(View.VISIBLE);
        view.progressBar.setVisibility(View.GONE);

    }

    @Override
    public void a(String s, View view1, com.a.a.b.a.b failReason) {
        view.imageView.setVisibility(View.VISIBLE);
        view.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void b(String s, View view1) {
    }

}
