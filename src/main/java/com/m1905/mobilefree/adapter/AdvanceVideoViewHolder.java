/*
 * Caches the poster, badge and title views of one inflated row, so AdvanceVideoAdapter.getView can
 * rebind without repeated lookups.
 */
package com.m1905.mobilefree.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AdvanceVideoViewHolder {
    ImageView poster;
    ImageView badge;
    TextView title;
    final AdvanceVideoAdapter adapter;

    AdvanceVideoViewHolder(AdvanceVideoAdapter adapter) {
        this.adapter = adapter;
    }
}
