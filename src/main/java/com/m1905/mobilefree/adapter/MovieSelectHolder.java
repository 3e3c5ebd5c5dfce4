/*
 * Caches a selectable movie row's poster, title, score and check views for reuse by
 * MovieSelectAdapter.
 */
package com.m1905.mobilefree.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MovieSelectHolder {
    ImageView posterView;
    TextView titleView, scoreView;
    ImageView checkView;

    final MovieSelectAdapter adapter;
    
    MovieSelectHolder(MovieSelectAdapter parent) {
        this.adapter = parent;
    }
}
