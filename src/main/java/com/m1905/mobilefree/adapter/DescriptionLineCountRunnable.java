/*
 * Runnable posted to the description TextView so it runs after layout, when getLineCount reflects
 * the full text. More than five lines clamps the text to five and shows the toggle unselected,
 * meaning collapsed; otherwise all lines show and the toggle is hidden.
 */
package com.m1905.mobilefree.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class DescriptionLineCountRunnable implements Runnable {

    final FilmDetailAdapter owner;
    private final TextView contentView;
    private final ImageView moreView;

    DescriptionLineCountRunnable(FilmDetailAdapter adapter, TextView content, ImageView more) {
        this.owner = adapter;
        this.contentView = content;
        this.moreView = more;
    }

    @Override
    public void run() {
        if (contentView.getLineCount() > 5) {
            contentView.setMaxLines(5);
            moreView.setVisibility(View.VISIBLE);
            moreView.setSelected(false);
        } else {
            contentView.setMaxLines(Integer.MAX_VALUE);
            moreView.setVisibility(View.GONE);
        }
    }

}
