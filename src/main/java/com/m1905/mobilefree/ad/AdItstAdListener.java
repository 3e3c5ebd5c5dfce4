/*
 * Bridges an interstitial ad request to its AdItstView: a loaded ad is handed to the inner
 * itstView and its media load is started, and a failure is passed to the view's itsterListener.
 */
package com.m1905.mobilefree.ad;

import com.m1905.mobilefree.ad.entity.Ad;

/**
 * 插屏广告请求回调。
 */
class AdItstAdListener implements AdLoadCallback2 {
    final AdItstView view;

    AdItstAdListener(AdItstView view) {
        this.view = view;
    }

    @Override
    public void onLoaded(Ad ad) {
        view.itstView.setAd(ad);
        view.itstView.loadMedia();
    }

    @Override
    public void onLoadError(String msg) {
        // The error text is dropped; the listener only learns that loading failed.
        view.itsterListener.onLoadFailed();
    }
}
