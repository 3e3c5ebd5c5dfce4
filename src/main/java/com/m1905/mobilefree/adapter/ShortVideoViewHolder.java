/*
 * Caches a short-video row's thumbnail, duration and title views.
 */
package com.m1905.mobilefree.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder
 */
class ShortVideoViewHolder {
    ImageView thumbView;
    TextView durationView;
    TextView titleView;
}
