/*
 * Holds the four child views of a cached-list row, so CacheAdapter looks them up once per inflated
 * view.
 */
package com.m1905.mobilefree.fragment;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder2 {
    CheckBox checkBox;

    ImageView thumbView;

    TextView titleView;

    TextView sizeView;
}
