/*
 * Caches the poster, title and score views of one released-title row, with its owning
 * ReleasedAdapter.
 */
package com.m1905.mobilefree.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder
 * */
class ReleasedViewHolder {
    final ReleasedAdapter adapter;

    ImageView thumbView;
    TextView titleView;
    TextView scoreView;

    ReleasedViewHolder(ReleasedAdapter adapter) {
        this.adapter = adapter;
    }
}
