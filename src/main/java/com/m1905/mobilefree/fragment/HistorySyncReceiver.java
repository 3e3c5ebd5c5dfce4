/*
 * Receiver for finished history syncs: it ends the pull-to-refresh animation and reloads the play
 * log from the local store.
 */
package com.m1905.mobilefree.fragment;

import com.m1905.mobilefree.sync.SyncReceiver;

class HistorySyncReceiver extends SyncReceiver {
  final PlayHistoryFragment owner;
  
  HistorySyncReceiver(PlayHistoryFragment playHistoryFragment) {
    this.owner = playHistoryFragment;
  }
  
  @Override
  public void onSyncFinished() {
    this.owner.listView.onRefreshComplete();
    this.owner.loadHistory();
  }
}
