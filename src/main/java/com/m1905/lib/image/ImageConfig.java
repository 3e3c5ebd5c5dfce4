/*
 * Holds mutable display settings for image loading. Each getter and setter stores or returns the
 * value as given, with no checks, so null can be stored. Only bitmapConfig has a starting value;
 * maxSize and both drawables start as null until they are set.
 */
package com.m1905.lib.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.m1905.lib.image.model.ImageSize;

/** How BitmapUtils shows an image: the largest size decoded, the pixel format and the drawables shown while loading and on failure. */
public class ImageConfig {

    private ImageSize maxSize;
    private Drawable loadingDrawable;
    private Drawable failedDrawable;
    /**
     * ARGB_8888 takes four bytes a pixel; RGB_565 would take two but drops alpha.
     */
    private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

    public ImageSize getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(ImageSize maxSize) {
        this.maxSize = maxSize;
    }

    public Drawable getLoadingDrawable() {
        return loadingDrawable;
    }

    public void setLoadingDrawable(Drawable loadingDrawable) {
        this.loadingDrawable = loadingDrawable;
    }

    public Drawable getFailedDrawable() {
        return failedDrawable;
    }

    public void setFailedDrawable(Drawable failedDrawable) {
        this.failedDrawable = failedDrawable;
    }

    public Bitmap.Config getBitmapConfig() {
        return bitmapConfig;
    }

    public void setBitmapConfig(Bitmap.Config bitmapConfig) {
        this.bitmapConfig = bitmapConfig;
    }
}
