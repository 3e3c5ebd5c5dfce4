/*
 * Caches the poster, VIP badge, title, years, type and area views of one movie list row for
 * recycling by MovieListAdapter.
 */
package com.m1905.mobilefree.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MovieListViewHolder {
    ImageView poster;
    ImageView vipBadge;
    TextView title;
    TextView years;
    TextView type;
    TextView area;
    final MovieListAdapter adapter;

    MovieListViewHolder(MovieListAdapter adapter) {
        this.adapter = adapter;
    }
}
