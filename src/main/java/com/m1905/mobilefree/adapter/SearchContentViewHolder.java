/*
 * Caches the poster, title, score, actor, genre and action-button views of one search-result row,
 * with the SearchContentAdapter that made it.
 */
package com.m1905.mobilefree.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder
 */
class SearchContentViewHolder {
    final SearchContentAdapter adapter;
    ImageView thumbView;
    TextView titleView;
    TextView scoreView;
    TextView actorView;
    TextView typeView;
    Button actionButton;
    SearchContentViewHolder(SearchContentAdapter adapter) {
        this.adapter = adapter;
    }
}
