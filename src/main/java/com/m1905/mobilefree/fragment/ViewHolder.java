/*
 * Per-row cache of the title, price and radio views in VipProductAdapter, stored as the row's tag
 * so recycled rows skip findViewById.
 */
package com.m1905.mobilefree.fragment;

import android.widget.RadioButton;
import android.widget.TextView;

class ViewHolder {
	TextView titleView;
	TextView priceView;
	RadioButton radioButton;
	final VipProductAdapter adapter;

	ViewHolder(VipProductAdapter adapter) {
		this.adapter = adapter;
	}
}
