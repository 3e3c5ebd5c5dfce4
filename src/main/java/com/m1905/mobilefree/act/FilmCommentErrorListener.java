/*
 * Handles a failed load of a page of film comments. It ends the pull-to-refresh animation, hides
 * the load-more footer, allows pulling from the end only, and tells the adapter the page brought
 * nothing. The toast depends on which page failed and on whether the device has a network
 * connection, so the user learns whether to wait or to check their settings.
 */
package com.m1905.mobilefree.act;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.m1905.mobilefree.pull_refresh_library.PullToRefreshBase.Mode;
import com.m1905.mobilefree.util.AppUtils;
import com.m1905.mobilefree.util.NetworkUtil;

class FilmCommentErrorListener implements Response.ErrorListener {

        final FilmDetailsAct activity;

    FilmCommentErrorListener(FilmDetailsAct filmDetailsAct) {
        this.activity = filmDetailsAct;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.activity.commentListView.onRefreshComplete();
        this.activity.commentAdapter.setHideLoadMore(true);
        this.activity.commentListView
                .setMode(Mode.PULL_FROM_END);
        // A commentPage of 1 means a first-page load, so the list is replaced with nothing. On
        // later pages null is appended and the comments already shown stay.
        if (this.activity.commentPage == 1) {
            this.activity.commentAdapter
                    .setComments(null);
            if (NetworkUtil.isNetworkAvailable())
                AppUtils.showToast(activity, "刷新失败，稍后再试");
            else
                AppUtils.showToast(this.activity,
                        "您的网络还未连接噢，请检查网络设置");
        } else {
            this.activity.commentAdapter
                    .appendComments(null);
            if (NetworkUtil.isNetworkAvailable())
                AppUtils.showToast(this.activity, "加载失败，稍后再试");
            else
                AppUtils.showToast(this.activity,
                        "您的网络还未连接噢，请检查网络设置");
        }
    }
}
