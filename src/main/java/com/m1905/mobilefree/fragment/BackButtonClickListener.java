/*
 * Forwards a click on the play-history toolbar button to the hosting activity's callback by
 * calling its clear method.
 */
package com.m1905.mobilefree.fragment;

import android.view.View;

class BackButtonClickListener implements View.OnClickListener {
  final PlayHistoryFragment owner;
  
  BackButtonClickListener(PlayHistoryFragment playHistoryFragment) {
    this.owner = playHistoryFragment;
  }
  
  @Override
  public void onClick(View view) {
    this.owner.callback.clear();
  }
}
