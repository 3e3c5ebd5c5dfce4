/*
 * Negative-button handler for the play-history delete dialog: it only dismisses the shared dialog
 * and leaves the selection as it is.
 */
package com.m1905.mobilefree.fragment;

import android.view.View;

class CancelDeleteClickListener implements View.OnClickListener {
  final PlayHistoryFragment owner;
  
  CancelDeleteClickListener(PlayHistoryFragment playHistoryFragment) {
    this.owner = playHistoryFragment;
  }
  
  @Override
  public void onClick(View view) {
    this.owner.confirmDialog.dismiss();
  }
}
