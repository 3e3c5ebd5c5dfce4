/*
 * Caches the poster, VIP badge, title, score and summary views of one grid cell, so
 * MovieGridAdapter rebinds recycled cells without lookups.
 */
package com.m1905.mobilefree.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MovieGridViewHolder {
    ImageView poster;
    ImageView vipBadge;
    TextView title;
    TextView score;
    TextView summary;
    final MovieGridAdapter adapter;

    MovieGridViewHolder(MovieGridAdapter adapter) {
        this.adapter = adapter;
    }
}
