/*
 * Sends the typed feedback when the submit control is tapped, unless the box is empty or a
 * submission is already in progress.
 */
package com.m1905.mobilefree.act;

import android.text.TextUtils;
import android.view.View;

import com.m1905.mobilefree.util.ToastUtil;

class FeedbackSubmitClickListener implements View.OnClickListener {

    final FeedbackAct activity;

    FeedbackSubmitClickListener(FeedbackAct feedbackAct) {
        this.activity = feedbackAct;
    }

    @Override
    public void onClick(View v) {
        String feedbackContent = activity.contentInput
                .getText().toString();
        // Only a truly empty string is refused; the text is not trimmed, so a box holding just
        // spaces is sent.
        if (TextUtils.isEmpty(feedbackContent)) {
            ToastUtil.showShortToast(this.activity,
                    "我们期待您的反馈建议");
            this.activity.contentInput.requestFocus();
        } else {
            // The submitting flag blocks double taps; the response and error listeners set it back
            // to false.
            if (!this.activity.submitting) {
                this.activity.submitFeedback(feedbackContent);
            }
        }
    }
}
