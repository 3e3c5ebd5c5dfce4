/*
 * Caches the thumbnail, badge and title views of a news row for reuse by the expandable adapter.
 */
package com.m1905.mobilefree.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class NewsChildViewHolder {
	ImageView thumb;
	ImageView badge;
	TextView titleView;
	final NewsExpandableAdapter adapter;

	NewsChildViewHolder(NewsExpandableAdapter adapter) {
		this.adapter = adapter;
	}
}
