/*
 * Caches a related-video row's thumbnail and title views, with the RelationVideoAdapter that
 * created it.
 */
package com.m1905.mobilefree.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder
 */
class RelationVideoViewHolder {
	final RelationVideoAdapter adapter;
	ImageView thumbView;
	TextView titleView;

	RelationVideoViewHolder(RelationVideoAdapter adapter) {
		this.adapter = adapter;
	}
}
