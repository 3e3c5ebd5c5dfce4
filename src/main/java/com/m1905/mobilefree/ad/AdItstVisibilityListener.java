/*
 * Keeps an AdItstView's visibility in step with its interstitial's state, then forwards each state
 * change to the view's optional itstListener. The view becomes VISIBLE only in onLoaded; onHidden,
 * onLoadFailed and onShown all set it to GONE.
 */
package com.m1905.mobilefree.ad;

import android.view.View;

/**
 * 插屏广告视图可见状态监听器。
 */
class AdItstVisibilityListener extends AdItstBaseListener {
    /**
     * Same object as the inherited view field, kept under its own name.
     */
    final AdItstView outerView;

    AdItstVisibilityListener(AdItstView view) {
        super(view);
        this.outerView = view;
    }

    @Override
    public void onLoaded() {
        // Visibility is changed before the outer listener is told, so that listener already sees
        // the new state.
        outerView.setVisibility(View.VISIBLE);
        if (outerView.itstListener != null) {
            outerView.itstListener.onLoaded();
        }
    }

    @Override
    public void onHidden() {
        outerView.setVisibility(View.GONE);
        if (outerView.itstListener != null) {
            outerView.itstListener.onHidden();
        }
    }

    @Override
    public void onLoadFailed() {
        outerView.setVisibility(View.GONE);
        if (outerView.itstListener != null) {
            outerView.itstListener.onLoadFailed();
        }
    }

    @Override
    public void onShown() {
        outerView.setVisibility(View.GONE);
        if (outerView.itstListener != null) {
            outerView.itstListener.onShown();
        }
    }
}
