/*
 * Caches the four views of a history row so recycled rows skip the findViewById lookups.
 */
package com.m1905.mobilefree.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class HistoryViewHolder {
	ImageView thumb;
	TextView titleView;
	TextView watchTimeView;
	ImageView checkBox;
	final HistoryAdapter owner;

	HistoryViewHolder(HistoryAdapter adapter) {
		owner = adapter;
	}
}
