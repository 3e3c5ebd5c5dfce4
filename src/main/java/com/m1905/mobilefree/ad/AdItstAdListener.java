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
    public void onAdLoaded(Ad ad) {
        view.itstView.setAd(ad);
        view.itstView.showAd();
    }

    @Override
    public void onAdError(String msg) {
        view.itsterListener.onDismiss();
    }
}
