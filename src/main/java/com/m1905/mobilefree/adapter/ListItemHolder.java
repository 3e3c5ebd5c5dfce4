/*
 * Caches the thumbnail, poster and title views of a single row, plus the NewsAdapter that created
 * the holder.
 */
package com.m1905.mobilefree.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Item控件
 */
class ListItemHolder {
    final NewsAdapter adapter;
    ImageView thumbView;
    ImageView posterView;
    TextView titleView;
    ListItemHolder(NewsAdapter adapter) {
        this.adapter = adapter;
    }
}
