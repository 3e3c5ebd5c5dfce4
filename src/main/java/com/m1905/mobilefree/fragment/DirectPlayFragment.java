/*
 * Base class for the direct-play pages. It holds a Handler for messages to the host and an int
 * index, which the subclasses use as a drawable resource id.
 */
package com.m1905.mobilefree.fragment;

import android.os.Handler;
import android.support.v4.app.Fragment;

public class DirectPlayFragment extends Fragment {
  private Handler handler;
  
  private int index;
  
  public Handler getHandler() {
    return this.handler;
  }
  
  public int getIndex() {
    return this.index;
  }
  
  public void setHandler(Handler handler) {
    this.handler = handler;
  }
  
  public void setIndex(int index) {
    this.index = index;
  }
}
