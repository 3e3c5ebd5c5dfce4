/*
 * Last page of the direct-play sequence: it inflates a layout holding an image and a button, shows
 * the drawable whose resource id was set as the index, and sets the button to send message 9999 to
 * the host's handler. Page start and end are reported to Umeng analytics under one fixed name on
 * resume and pause.
 */
package com.m1905.mobilefree.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;

public class DirectEndFragment extends DirectPlayFragment {
  private Button button;
  
  private ImageView imageView;
  
  private final String pageName = "FragmentDirectEnd";
  
  /**
   * An index of 0 means no image. This runs only from onCreateView, so calling setIndex after the
   * view exists does not change the picture.
   */
  private void updateImage() {
    if (this.imageView != null && getIndex() != 0)
      this.imageView.setImageResource(getIndex()); 
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(2130903172, container, false);
    this.imageView = (ImageView)view.findViewById(2131296638);
    this.button = (Button)view.findViewById(2131296639);
    this.button.setOnClickListener(new DirectEndClickListener(this));
    updateImage();
    return view;
  }
  
  @Override
  public void onPause() {
    super.onPause();
    // onPageEnd must use the same name as onPageStart so that Umeng can pair the two calls.
    MobclickAgent.onPageEnd("FragmentDirectEnd");
  }
  
  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("FragmentDirectEnd");
  }
}
