/*
 * One handler serves both the edit and cancel header buttons and branches on the current mode.
 * Leaving edit mode resets the selection UI; entering it shows the edit bar and hides the login
 * prompt. Both paths then refresh the header buttons.
 */
package com.m1905.mobilefree.fragment;

import android.view.View;

class EditToggleClickListener implements View.OnClickListener {
  final PlayHistoryFragment owner;
  
  EditToggleClickListener(PlayHistoryFragment playHistoryFragment) {
    this.owner = playHistoryFragment;
  }
  
  @Override
  public void onClick(View view) {
    if (this.owner.adapter.isEditMode()) {
      this.owner.updateSelectionUi();
    } else {
      this.owner.adapter.setEditMode(true);
      this.owner.updateBottomBar();
      this.owner.updateLoginButton();
    } 
    this.owner.updateEditButtons();
  }
}
