/*
 * Caches the thumbnail, title, description and action button of one recommended-app row so getView
 * skips repeated findViewById lookups.
 */
package com.m1905.mobilefree.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder
 */
class RecomAppViewHolder {
    final RecomAppAdapter adapter;
    ImageView thumbView;
    TextView titleView;
    TextView contentView;
    Button actionButton;

    RecomAppViewHolder(RecomAppAdapter adapter) {
        this.adapter = adapter;
    }
}
