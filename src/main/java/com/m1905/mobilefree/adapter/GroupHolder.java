/*
 * Caches a group row's icon, arrow and title views for reuse when ConsumeExpandableAdapter
 * recycles the row.
 */
package com.m1905.mobilefree.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GroupHolder {
    final ConsumeExpandableAdapter adapter;

    GroupHolder(ConsumeExpandableAdapter adapter) {
        this.adapter = adapter;
    }

    ImageView iconView, arrowView;

    TextView titleView;
}
