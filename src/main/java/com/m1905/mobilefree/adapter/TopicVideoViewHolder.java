/*
 * Caches a topic-video row's thumbnail and title views, along with the TopicVideoAdapter that
 * created it.
 */
package com.m1905.mobilefree.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder
 */
class TopicVideoViewHolder {
    final TopicVideoAdapter adapter;
    ImageView thumbView;
    TextView titleView;

    TopicVideoViewHolder(TopicVideoAdapter adapter) {
        this.adapter = adapter;
    }
}
