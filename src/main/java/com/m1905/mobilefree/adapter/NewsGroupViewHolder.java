/*
 * Holds the date TextView of a news group header for reuse.
 */
package com.m1905.mobilefree.adapter;

import android.widget.TextView;

class NewsGroupViewHolder {
	TextView dateView;
	final NewsExpandableAdapter adapter;

	NewsGroupViewHolder(NewsExpandableAdapter adapter) {
		this.adapter = adapter;
	}
}
