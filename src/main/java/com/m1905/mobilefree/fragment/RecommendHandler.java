/*
 * Handles messages on the handler shared with the recommend item fragments. Code 1 queues the
 * current page for an in-place update, sets reloading and starts a new request through refresh.
 */
package com.m1905.mobilefree.fragment;

import android.os.Handler;
import android.os.Message;

class RecommendHandler extends Handler {

    final RecommendFragment owner;

    RecommendHandler(RecommendFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                owner.pendingLoad = true;
                // The page is recorded before refresh, so renderMovies knows which item to update.
                owner.pendingPositions.add(owner.currentPage);
                owner.reloading = true;
                owner.lastMovies = owner.movies;
                owner.refresh();
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
