/*
 * Handles the recommend page's menu button by calling clear on the host activity's
 * MessageListener, which onAttach captured.
 */
package com.m1905.mobilefree.fragment;

import android.view.View;

class OpenMenuListener implements View.OnClickListener {

    final RecommendFragment owner;

    OpenMenuListener(RecommendFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.mainCallbacks.clear();
    }
}
