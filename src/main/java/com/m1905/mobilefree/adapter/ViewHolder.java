/*
 * Holds the rank and title TextViews of one hot-word row so HotWordsAdapter can reuse them when
 * the row is recycled.
 */
package com.m1905.mobilefree.adapter;

import android.widget.TextView;

class ViewHolder {
    final HotWordsAdapter adapter;
    TextView rankView;
    TextView titleView;

    ViewHolder(HotWordsAdapter adapter) {
        this.adapter = adapter;
    }
}
