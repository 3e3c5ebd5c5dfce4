/*
 * Click handler for the collect page's title-bar left button; it calls clear on the host
 * MessageListener that MyCollectFragment stored in onAttach.
 */
package com.m1905.mobilefree.fragment;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final MyCollectFragment fragment;

    BackClickListener(MyCollectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.host.clear();
    }
}
