package com.m1905.mobilefree.ad;

/**
 * 插屏广告监听器实现。
 */
class AdItstListenerImpl implements BarControl {
    final AdItstView view;

    AdItstListenerImpl(AdItstView view) {
        this.view = view;
    }

    @Override
    public void onAdError(String msg) {
        if (view.barControl != null) {
            view.barControl.onAdError(msg);
        }
    }

    @Override
    public boolean hasAd() {
        return view.barControl != null && view.barControl.hasAd();
    }
}
