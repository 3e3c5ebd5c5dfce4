/*
 * Toggles the description between five lines and unlimited lines on each tap. The expand button's
 * selected flag records whether the text is currently expanded.
 */
package com.m1905.mobilefree.fragment;

import android.view.View;

class ExpandToggleListener implements View.OnClickListener {
    final TopicDetailFragment fragment;

    ExpandToggleListener(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.expandButton.isSelected()) {
            fragment.contentView.setMaxLines(5);
            fragment.contentView.postInvalidate();
        } else {
            fragment.contentView.setMaxLines(Integer.MAX_VALUE);
            fragment.contentView.postInvalidate();
        }
        // The flag is flipped after the change, so selected means expanded.
        fragment.expandButton.setSelected(!fragment.expandButton.isSelected());
    }
}
