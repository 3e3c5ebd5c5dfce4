/*
 * Button handler for the last direct-play page: it sends message 9999 to the fragment's handler,
 * and does nothing when no handler was set.
 */
package com.m1905.mobilefree.fragment;

import android.view.View;

class DirectEndClickListener implements View.OnClickListener {
  final DirectEndFragment owner;
  
  DirectEndClickListener(DirectEndFragment directEndFragment) {
    this.owner = directEndFragment;
  }
  
  @Override
  public void onClick(View view) {
    if (this.owner.getHandler() != null)
      this.owner.getHandler().sendEmptyMessage(9999); 
  }
}
