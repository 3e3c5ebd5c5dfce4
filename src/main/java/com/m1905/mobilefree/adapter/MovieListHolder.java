/*
 * Caches a movie row's poster, title and score views for MovieListAdapter2 to reuse on recycled
 * rows.
 */
package com.m1905.mobilefree.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MovieListHolder {
    final MovieListAdapter2 adapter;

    MovieListHolder(MovieListAdapter2 adapter) {
        this.adapter = adapter;
    }

    ImageView posterView;

    TextView titleView, scoreView;
}
