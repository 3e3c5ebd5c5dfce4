package com.m1905.mobilefree.ad;

import android.view.View;

/**
 * 插屏广告视图可见状态监听器。
 */
class AdItstVisibilityListener extends AdItstBaseListener {
    final AdItstView outerView;

    AdItstVisibilityListener(AdItstView view) {
        super(view);
        this.outerView = view;
    }

    @Override
    public void onShow() {
        outerView.setVisibility(View.VISIBLE);
        if (outerView.itstListener != null) {
            outerView.itstListener.onShow();
        }
    }

    @Override
    public void onHide() {
        outerView.setVisibility(View.GONE);
        if (outerView.itstListener != null) {
            outerView.itstListener.onHide();
        }
    }

    @Override
    public void onDismiss() {
        outerView.setVisibility(View.GONE);
        if (outerView.itstListener != null) {
            outerView.itstListener.onDismiss();
        }
    }

    @Override
    public void onClose() {
        outerView.setVisibility(View.GONE);
        if (outerView.itstListener != null) {
            outerView.itstListener.onClose();
        }
    }
}
