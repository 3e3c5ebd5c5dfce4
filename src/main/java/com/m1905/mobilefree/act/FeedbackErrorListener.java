/*
 * Handles a failed feedback submission by clearing the activity's submitting flag, showing a
 * failure toast and re-enabling the text box and both buttons.
 */
package com.m1905.mobilefree.act;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.m1905.mobilefree.util.AppUtils;

class FeedbackErrorListener implements Response.ErrorListener {

    final FeedbackAct activity;

    FeedbackErrorListener(FeedbackAct feedbackAct) {
        this.activity = feedbackAct;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Clearing the flag lets FeedbackSubmitClickListener send again on the next tap.
        this.activity.submitting = false;
        AppUtils.showToast(this.activity, "反馈提交失败");
        this.activity.contentInput.setEnabled(true);
        this.activity.submitButton.setEnabled(true);
        this.activity.actionButton.setEnabled(true);
    }
}
