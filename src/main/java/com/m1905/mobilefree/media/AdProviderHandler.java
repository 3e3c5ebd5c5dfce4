package com.m1905.mobilefree.media;

import com.m1905.mobilefree.ad.AdPrvdCallback;

class AdProviderHandler implements AdPrvdCallback {
    final MediaAdController owner;

    AdProviderHandler(MediaAdController owner) {
        this.owner = owner;
    }

    /**
     * A provider close starts playback, resets controls, then removes the banner.
     */
    @Override
    public void onClose() {
        owner.videoView.start();
        owner.videoView.resetControls();
        owner.detachBannerAd();
    }
}
