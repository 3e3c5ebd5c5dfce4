/*
 * Tapping the error view reloads page 1, which may be served from the cache.
 */
package com.m1905.mobilefree.media;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final RelateVideoPopup owner;

    RetryClickListener(RelateVideoPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.loadPage(1);
    }
}
