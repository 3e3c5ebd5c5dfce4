/*
 * Holds the icon, title and checkmark views of one left-menu row; LeftMenuAdapter stores it as the
 * row's tag.
 */
package com.m1905.mobilefree.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MenuViewHolder {
    ImageView icon;
    TextView title;
    ImageView checkmark;
    final LeftMenuAdapter adapter;

    MenuViewHolder(LeftMenuAdapter adapter) {
        this.adapter = adapter;
    }
}
