/*
 * Handles pull gestures on the related-video list.
 */
package com.m1905.mobilefree.media;

import android.widget.ListView;

import com.m1905.mobilefree.pull_refresh_library.PullToRefreshBase.OnRefreshListener2;
import com.m1905.mobilefree.pull_refresh_library.PullToRefreshBase;

class RelateRefreshListener implements OnRefreshListener2<ListView> {
    final RelateVideoPopup owner;

    RelateRefreshListener(RelateVideoPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down reloads page 1 with forceRefresh false, so the disk cache is skipped.
        owner.loadVideos(false, 1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up asks for the next page with the cache allowed; for example, with page 2 loaded
        // it requests page 3.
        owner.loadPage(owner.page + 1);
    }
}
