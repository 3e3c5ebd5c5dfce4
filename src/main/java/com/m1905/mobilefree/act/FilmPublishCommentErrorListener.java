/*
 * Handles a failed comment post from the film details screen by logging the error and showing a
 * failure toast. It leaves the popup and every control as they were.
 */
package com.m1905.mobilefree.act;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.m1905.mobilefree.util.AppUtils;
import com.m1905.mobilefree.util.Logger;

class FilmPublishCommentErrorListener implements Response.ErrorListener {

        final FilmDetailsAct activity;

    FilmPublishCommentErrorListener(FilmDetailsAct filmDetailsAct) {
        this.activity = filmDetailsAct;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.logWarning(error);
        AppUtils.showToast(this.activity, "发表评论失败");
    }
}
