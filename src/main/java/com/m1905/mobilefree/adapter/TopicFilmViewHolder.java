/*
 * Caches a topic-film row's thumbnail, title and description views, together with its owning
 * TopicFilmAdapter.
 */
package com.m1905.mobilefree.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder
 */
class TopicFilmViewHolder {
    final TopicFilmAdapter adapter;
    ImageView thumbView;
    TextView titleView;
    TextView descriptionView;

    TopicFilmViewHolder(TopicFilmAdapter adapter) {
        this.adapter = adapter;
    }
}
