/*
 * Handles a failed comment-and-score submission: it logs the error, shows a failure toast and
 * turns the comment box, rating bar, submit menu item and clear control back on so the user can
 * try again.
 */
package com.m1905.mobilefree.act;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.m1905.mobilefree.util.AppUtils;
import com.m1905.mobilefree.util.Logger;

class CommentScoreErrorListener implements Response.ErrorListener {

        final CommentScoreAct activity;

    CommentScoreErrorListener(CommentScoreAct commentScoreAct) {
        this.activity = commentScoreAct;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // disableInputs() runs first, and the four setEnabled(true) calls come after it, so those
        // controls end up enabled.
        activity.disableInputs();
        Logger.logWarning(error);
        AppUtils.showToast(this.activity, "发表评论失败");
        activity.commentEdit.setEnabled(true);
        activity.ratingBar.setEnabled(true);
        activity.submitMenuItem.setEnabled(true);
        activity.clearLayout.setEnabled(true);
    }
}
