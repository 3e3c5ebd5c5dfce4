/*
 * Sync broadcast receiver for the collect page: when a sync finishes it ends the pull-to-refresh
 * animation and reloads the list from the local store.
 */
package com.m1905.mobilefree.fragment;

import com.m1905.mobilefree.sync.SyncReceiver;

class SyncRefreshReceiver extends SyncReceiver {
    final MyCollectFragment fragment;

    SyncRefreshReceiver(MyCollectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSyncFinished() {
        fragment.listView.onRefreshComplete();
        fragment.loadCollection();
    }
}
