/*
 * Holds one programme row's time, title, status and icon views so getView binds without repeated
 * lookups.
 */
package com.m1905.mobilefree.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class EpgHolder {
    final EpgAdapter adapter;

    EpgHolder(EpgAdapter adapter) {
        this.adapter = adapter;
    }

    TextView timeView, titleView, statusView;
    
    ImageView liveIcon;
}
