/*
 * Feeds AdPrvdView from an ad load: a ready resource is shown in prvdView, and any load error
 * closes the ad through defaultListener without using the message.
 */
package com.m1905.mobilefree.ad;

import com.m1905.mobilefree.ad.entity.Ad;

class AdPrvdResourceListener implements AdResourceListener {
    final AdPrvdView view;

    AdPrvdResourceListener(AdPrvdView view) {
        this.view = view;
    }

    @Override
    public void onAdResource(Ad ad, String resource) {
        view.prvdView.show(ad, resource);
    }

    @Override
    public void onAdError(String msg) {
        view.defaultListener.onClose();
    }
}
