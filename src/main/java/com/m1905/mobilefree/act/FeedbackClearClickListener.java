/*
 * Empties the feedback text box when its clear control is tapped; nothing else on the screen
 * changes.
 */
package com.m1905.mobilefree.act;

import android.view.View;

class FeedbackClearClickListener implements View.OnClickListener {

    final FeedbackAct activity;

    FeedbackClearClickListener(FeedbackAct feedbackAct) {
        this.activity = feedbackAct;
    }

    @Override
    public void onClick(View v) {
        activity.contentInput.setText("");
    }
}
