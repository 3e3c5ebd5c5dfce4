/*
 * Caches the child row's views, looked up once at inflation, so recycled rows skip findViewById.
 */
package com.m1905.mobilefree.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class ConsumeHolder {
    final ConsumeExpandableAdapter adapter;

    ConsumeHolder(ConsumeExpandableAdapter adapter) {
        this.adapter = adapter;
    }

    LinearLayout container;
	TextView idView, noteView, amountView;
}
