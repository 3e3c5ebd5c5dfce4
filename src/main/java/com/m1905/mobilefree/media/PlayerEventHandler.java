/*
 * Shows or hides the pause interstitial in response to player events for MediaAdController.
 */
package com.m1905.mobilefree.media;

class PlayerEventHandler implements PlayerActionListener {
    final MediaAdController owner;

    PlayerEventHandler(MediaAdController owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        owner.interstitialAd.hide();
        owner.hideInterstitial();
    }

    @Override
    public void onPause() {
        // The interstitial appears on pause only for non-VIP users with ads on, and only while
        // wasPlaying is false.
        if (owner.adEnabled && !owner.isVip() && !owner.wasPlaying) {
            owner.showInterstitial();
            owner.interstitialAd.reload();
        }
    }

    @Override
    public void onStop() {
        owner.interstitialAd.show();
        owner.hideInterstitial();
    }
}
