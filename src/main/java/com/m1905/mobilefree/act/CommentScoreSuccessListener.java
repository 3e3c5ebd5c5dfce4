/*
 * Handles the server reply to a comment-and-score post by parsing it into an EPubComment. Only
 * when the result code is RESULT_OK, success is 1 and status is 200 does it clear the text, report
 * success, set result code 1 and close the screen. Every other outcome shows the server's message,
 * or a default failure text, and turns the input controls back on for another try.
 */
package com.m1905.mobilefree.act;

import android.text.TextUtils;

import com.android.volley.Response;
import com.m1905.mobilefree.dao.EPubComment;
import com.m1905.mobilefree.dao.Result;
import com.m1905.mobilefree.parser.MovieParser;
import com.m1905.mobilefree.util.AppUtils;

class CommentScoreSuccessListener implements Response.Listener<String> {

    final CommentScoreAct activity;

    CommentScoreSuccessListener(CommentScoreAct commentScoreAct) {
        this.activity=commentScoreAct;
    }

    @Override
    public void onResponse(String response) {
        activity.disableInputs();
        EPubComment result = MovieParser.parsePubComment(response);
        if (result != null) {
            // All three fields must match, so a reply with success 1 but status 500 is treated as
            // a failure.
            if (result.getResult() == Result.RESULT_OK && result.getSuccess() == 1
                    && result.getStatus() == 200) {
                activity.commentEdit.setText("");
                AppUtils.showToast(this.activity, "发布成功");
                // Result code 1 is what the starting screen receives back when a comment was
                // posted.
                this.activity.setResult(1);
                activity.finish();
            } else {
                // An empty or null server message falls back to the fixed failure text.
                AppUtils.showToast(this.activity, TextUtils.isEmpty(result.getMsg()) ? "发表评论失败" : result.getMsg());
                activity.commentEdit.setEnabled(true);
                activity.ratingBar.setEnabled(true);
                activity.submitMenuItem.setEnabled(true);
                activity.clearLayout.setEnabled(true);
            }
        } else {
            // A null parse result gets the same default failure text and re-enabled controls as a
            // rejected reply.
            AppUtils.showToast(this.activity, "发表评论失败");
            activity.commentEdit.setEnabled(true);
            activity.ratingBar.setEnabled(true);
            activity.submitMenuItem.setEnabled(true);
            activity.clearLayout.setEnabled(true);
        }
    }
}
