/*
 * Handles one page of film comments; the page number is fixed when the listener is built. The raw
 * text is logged, the refresh UI is reset, and MovieParser turns the text into an EFimComment. A
 * good reply replaces the list for page 1 or appends for later pages, then advances commentPage
 * and turns off pulling once every page has been read. A bad or unreadable reply passes null to
 * the adapter, replacing or appending in the same way.
 */
package com.m1905.mobilefree.act;

import com.android.volley.Response;
import com.m1905.mobilefree.dao.EFimComment;
import com.m1905.mobilefree.dao.Result;
import com.m1905.mobilefree.parser.MovieParser;
import com.m1905.mobilefree.pull_refresh_library.PullToRefreshBase.Mode;
import com.m1905.mobilefree.util.AppUtils;
import com.m1905.mobilefree.util.JsonUtil;
import com.m1905.mobilefree.util.Logger;

class FilmCommentResponseListener implements Response.Listener<String> {

    final FilmDetailsAct activity;

    private final int page;

    FilmCommentResponseListener(FilmDetailsAct filmDetailsAct, int page) {
        this.activity = filmDetailsAct;
        this.page = page;
    }

    @Override
    public void onResponse(String response) {
        Logger.logWarning("------------------------");
        // Only the logged copy goes through decryptIfNotJson; the parser gets the untouched
        // response.
        Logger.logWarning(JsonUtil.decryptIfNotJson(response));
        this.activity.commentListView.onRefreshComplete();
        this.activity.commentAdapter.setHideLoadMore(true);
        this.activity.commentListView
                .setMode(Mode.PULL_FROM_END);
        EFimComment comments = MovieParser
                .loadFilmComments(this.activity,
                        response, this.activity.movieId,
                        page, true);
        if (comments != null && comments.getResult()==Result.RESULT_OK) {
            if (page == 1) {
                this.activity.commentAdapter
                        .setComments(comments
                                .getLstFilmComments());
            } else {
                this.activity.commentAdapter
                        .appendComments(comments
                                .getLstFilmComments());
            }
            // commentPage holds the next page to ask for. Paging stops once it is past
            // getTotalPages().
            this.activity.commentPage = page + 1;
            // Worked example: page 3 of 3 sets commentPage to 4, and since 4 > 3 the no-more toast
            // shows and pulling is disabled. Page 2 of 3 sets it to 3, and pulling stays on.
            if (this.activity.commentPage > comments
                    .getTotalPages()) {
                AppUtils.showToast(this.activity,
                        "没有更多评论！");
                this.activity.commentListView
                        .setMode(Mode.DISABLED);
            }
        } else {
            // This branch tests the activity's commentPage, not the page this listener was built
            // with, to choose between replacing and appending.
            if (this.activity.commentPage == 1) {
                this.activity.commentAdapter
                        .setComments(null);
            } else {
                this.activity.commentAdapter
                        .appendComments(null);
            }
        }
    }
}
