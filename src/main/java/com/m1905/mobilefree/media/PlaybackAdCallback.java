package com.m1905.mobilefree.media;

import android.view.View;

class PlaybackAdCallback implements AdCloseListener {
    final MediaAdController owner;

    PlaybackAdCallback(MediaAdController owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClosed() {
        // With ads off, a VIP user or the banner already visible, the banner is detached and
        // playback starts. Otherwise the controls are disabled while the banner, attached again
        // after an earlier pre-roll detached it, plays.
        if (owner.adEnabled) {
            if (owner.isVip() || owner.bannerAd.getVisibility() == View.VISIBLE) {
                owner.detachBannerAd();
                owner.videoView.resetControls();
                owner.videoView.start();
            } else {
                owner.videoView.disableControls();
                owner.attachBannerAd();
                owner.bannerAd.show("2209062");
            }
        } else {
            owner.detachBannerAd();
            owner.videoView.resetControls();
            owner.videoView.start();
        }
    }
}
