/*
 * Runs as a Runnable posted by showDetail after the description text is set. This way getLineCount
 * is read after the text view has laid out, instead of reporting zero.
 */
package com.m1905.mobilefree.fragment;

import android.view.View;

/** Collapses long descriptions to five lines and shows the expand button. */
class ExpandChecker implements Runnable {
    final TopicDetailFragment fragment;

    ExpandChecker(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.contentView.getLineCount() > 5) {
            fragment.contentView.setMaxLines(5);
            fragment.expandButton.setVisibility(View.VISIBLE);
            // Unselected marks the collapsed state that ExpandToggleListener reads.
            fragment.expandButton.setSelected(false);
        } else {
            // Text of five lines or fewer stays uncapped, with no button.
            fragment.contentView.setMaxLines(Integer.MAX_VALUE);
            fragment.expandButton.setVisibility(View.GONE);
        }
    }
}
