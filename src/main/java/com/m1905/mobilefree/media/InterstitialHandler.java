/*
 * Bar control for the interstitial ad, created in MediaAdController.initAds, that opens ad links
 * in SimpleWebAct.
 */
package com.m1905.mobilefree.media;

import android.content.Intent;
import android.text.TextUtils;

import com.m1905.mobilefree.act.SimpleWebAct;
import com.m1905.mobilefree.ad.BarControl;

/**
 * Link handling matches BarControlHandler.openUrl: null or empty URLs are ignored.
 */
class InterstitialHandler implements BarControl {
    final MediaAdController owner;

    InterstitialHandler(MediaAdController owner) {
        this.owner = owner;
    }

    @Override
    public void openUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(owner.context, SimpleWebAct.class);
            intent.putExtra("url", url);
            owner.context.startActivity(intent);
        }
    }

    @Override
    public boolean isShown() {
        // Returns a constant true without checking any view state, so callers see the interstitial
        // as shown.
        return true;
    }
}
