/*
 * Handles the server reply to a feedback submission. Controls are re-enabled and the submitting
 * flag is cleared before the reply is read, so the form is usable again whatever the outcome. The
 * reply is parsed into an EFeedback, and RESULT_OK with status 1 counts as success and clears the
 * text box. Anything else shows the server message or a default failure text.
 */
package com.m1905.mobilefree.act;

import android.text.TextUtils;

import com.android.volley.Response;
import com.m1905.mobilefree.dao.EFeedback;
import com.m1905.mobilefree.dao.Result;
import com.m1905.mobilefree.parser.FeedbackParser;
import com.m1905.mobilefree.util.AppUtils;

class FeedbackResponseListener implements Response.Listener<String> {

    final FeedbackAct activity;

    FeedbackResponseListener(FeedbackAct feedbackAct) {
        this.activity = feedbackAct;
    }

    @Override
    public void onResponse(String response) {
        this.activity.contentInput.setEnabled(true);
        this.activity.submitButton.setEnabled(true);
        this.activity.actionButton.setEnabled(true);
        this.activity.submitting = false;
        EFeedback feedback = FeedbackParser.parseFeedback(response);
        if (feedback != null) {
            // Success here means status 1, not the 200 that the comment-score reply checks.
            if (feedback.getResult() == Result.RESULT_OK && feedback.getStatus() == 1) {
                // The text is cleared only on success, so a failed attempt keeps what the user
                // typed.
                this.activity.contentInput.setText("");
                AppUtils.showToast(this.activity, "反馈提交成功");
            } else {
                AppUtils.showToast(
                        this.activity,
                        TextUtils.isEmpty(feedback.getMessage()) ? "反馈提交失败"
                                : feedback.getMessage());
            }
        } else {
            AppUtils.showToast(this.activity, "反馈提交失败");
        }
    }
}
