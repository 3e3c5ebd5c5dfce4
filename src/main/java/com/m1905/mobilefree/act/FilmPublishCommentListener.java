/*
 * Handles the reply to a comment posted from the film details options popup. The reply is parsed
 * into an EPubComment, and RESULT_OK with success 1 counts as success, with no status check. On
 * success the popup input is cleared, a toast is shown, comments are reloaded from page 1 and the
 * popup is closed. Otherwise the popup stays open and shows the server's message or a default
 * failure text.
 */
package com.m1905.mobilefree.act;

import android.text.TextUtils;

import com.android.volley.Response;
import com.m1905.mobilefree.dao.EPubComment;
import com.m1905.mobilefree.dao.Result;
import com.m1905.mobilefree.parser.MovieParser;
import com.m1905.mobilefree.util.AppUtils;

class FilmPublishCommentListener implements Response.Listener<String> {

    final FilmDetailsAct activity;

    FilmPublishCommentListener(FilmDetailsAct filmDetailsAct) {
        this.activity = filmDetailsAct;
    }

    @Override
    public void onResponse(String response) {
        EPubComment result = MovieParser.parsePubComment(response);
        if (result != null) {
            if (result.getResult() == Result.RESULT_OK
                    && result.getSuccess() == 1
                    ) {
                activity.optionsPopup
                        .clearInput();
                AppUtils.showToast(this.activity,
                        "发布成功");
                // Page 1 makes FilmCommentResponseListener replace the list rather than append to
                // it, so the new comment can appear at the top of a fresh list.
                this.activity
                        .loadComments(1);
                activity.optionsPopup.dismiss();
            } else {
                AppUtils.showToast(
                        this.activity,
                        TextUtils.isEmpty(result.getMsg()) ? "发表评论失败"
                                : result.getMsg());
            }
        } else {
            AppUtils.showToast(this.activity, "发表评论失败");
        }
    }
}
