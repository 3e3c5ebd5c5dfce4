/*
 * Caches the title TextView of a hot-word row for reuse.
 */
package com.m1905.mobilefree.adapter;

import android.widget.TextView;

class HotWordViewHolder {
	TextView titleView;
	final HotWordAdapter adapter;

	HotWordViewHolder(HotWordAdapter adapter) {
		this.adapter = adapter;
	}
}
