/*
 * Pager adapter that builds one UrlTouchImageView per entry of the inherited URL list and reports
 * the page in front to its GalleryViewPager. instantiateItem creates, sizes and attaches a page.
 * setPrimaryItem, called by the pager for the current page, stores that page's inner image view in
 * the pager's currentImageView field.
 */
package com.m1905.mobilefree.imggallery;

import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

public class GalleryPagerAdapter extends BasePagerAdapter {

    public GalleryPagerAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        UrlTouchImageView touchImage = new UrlTouchImageView(context);
        String url = urls.get(position);
        touchImage.setUrl(url);
        // MATCH_PARENT for both width and height, so each page fills the pager.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        touchImage.setLayoutParams(params);
        // Inserted at index 0 of the container; the returned view is also the object the pager
        // later hands back to setPrimaryItem.
        container.addView(touchImage, 0);
        return touchImage;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Both casts require this adapter to be attached to a GalleryViewPager and every page
        // object to come from instantiateItem.
        GalleryViewPager pager = (GalleryViewPager) container;
        UrlTouchImageView view = (UrlTouchImageView) object;
        pager.currentImageView = view.getImageView();
    }
}
