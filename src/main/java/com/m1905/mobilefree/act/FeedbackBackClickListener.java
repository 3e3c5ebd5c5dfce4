/*
 * Makes a back control behave like the system back key by forwarding the click to onBackPressed().
 */
package com.m1905.mobilefree.act;

import android.view.View;

class FeedbackBackClickListener implements View.OnClickListener {

        final FeedbackAct activity;

    FeedbackBackClickListener(FeedbackAct feedbackAct) {
            this.activity = feedbackAct;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
