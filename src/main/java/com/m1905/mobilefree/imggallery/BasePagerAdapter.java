/*
 * A ViewPager adapter whose page count is the size of the URL list. Subclasses must supply
 * instantiateItem. Each page's key object is its own view, and destroyItem removes that view from
 * the container.
 */
package com.m1905.mobilefree.imggallery;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * One page per image URL; subclasses build the page views.
 */
public class BasePagerAdapter extends PagerAdapter {

    protected final Context context;
    protected final List<String> urls;

    public BasePagerAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This holds only when instantiateItem returns the added page view itself as the key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
