/*
 * Caches the poster, badge and title views of one row, so NewsVideoAdapter rebinds recycled rows
 * without lookups.
 */
package com.m1905.mobilefree.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class NewsVideoViewHolder {
    ImageView poster;
    ImageView badge;
    TextView title;
    final NewsVideoAdapter adapter;

    NewsVideoViewHolder(NewsVideoAdapter adapter) {
        this.adapter = adapter;
    }
}
