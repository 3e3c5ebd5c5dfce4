package com.m1905.mobilefree.imggallery;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ViewPager of zoomable images: a drag moves the zoomed image in front until it reaches its edge,
 * and only then the pages.
 */
public class GalleryViewPager extends ViewPager {

    /** The image of the page in front, set by GalleryPagerAdapter. */
    public TouchImageView currentImageView;

    public GalleryViewPager(Context context) {
        super(context);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (currentImageView != null) {
            return currentImageView.canScrollHorizontally(-dx);
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
