/*
 * Handles a failed load of film details. If nothing has been loaded yet it shows the error view
 * and calls onDetailLoadFailed(); if earlier data is on screen, it keeps the comment list visible.
 * In both cases it ends the refresh, clears the adapter's video detail and turns comments back on.
 */
package com.m1905.mobilefree.act;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.m1905.mobilefree.dao.VodVideoDetail;

class FilmDetailsErrorListener implements Response.ErrorListener {

    final FilmDetailsAct activity;

    FilmDetailsErrorListener(FilmDetailsAct filmDetailsAct) {
        this.activity = filmDetailsAct;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("Time","请求失败："+System.currentTimeMillis());
        this.activity.loadingView.setVisibility(View.GONE);
        // FilmDetailsSuccessListener sets dataLoaded, so only a failure before the first good
        // reply shows the error view.
        if (!this.activity.dataLoaded) {
            this.activity.showLoadError();
            activity.onDetailLoadFailed();
        } else {
            this.activity.commentListView.setVisibility(View.VISIBLE);
        }
        this.activity.commentListView.onRefreshComplete();
        this.activity.commentAdapter.setCommentsEnabled(true);
        this.activity.commentAdapter
                .setVodDetail((VodVideoDetail) null);
        this.activity.commentsEnabled = true;
    }
}
