/*
 * Caches the title view of one suggestion row, plus its SearchAdapter.
 */
package com.m1905.mobilefree.adapter;

import android.widget.TextView;

/**
 * ViewHolder
 */
class SearchViewHolder {
    final SearchAdapter adapter;
    TextView titleView;

    SearchViewHolder(SearchAdapter adapter) {
        this.adapter = adapter;
    }
}
