/*
 * Image-only page of the direct-play sequence: it inflates its layout and shows the drawable whose
 * resource id was set as the index. It reports page start and end to Umeng on resume and pause.
 */
package com.m1905.mobilefree.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;

public class DirectImageFragment extends DirectPlayFragment {
  private ImageView imageView;
  
  private final String pageName = "FragmentDirectImage";
  
  /**
   * Skips an index of 0, the unset default. It is called only while the view is created, so
   * setIndex must come before that.
   */
  private void updateImage() {
    if (this.imageView != null && getIndex() != 0)
      this.imageView.setImageResource(getIndex()); 
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(2130903173, container, false);
    this.imageView = (ImageView)view.findViewById(2131296638);
    updateImage();
    return view;
  }
  
  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("FragmentDirectImage");
  }
  
  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("FragmentDirectImage");
  }
}
