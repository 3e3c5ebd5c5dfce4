/*
 * Handles a successful film details reply. It hides the loading view, shows the comment list and
 * ends its refresh, then parses the reply by filmType. Type 2 uses loadVodVideoDetail and type 7
 * uses loadVipVideoDetail. Each branch stores the detail, passes it to the adapter, takes the
 * title and, if needed, the movie id from it, then has the activity apply it. Any other type
 * parses nothing, yet both flags are still set at the end.
 */
package com.m1905.mobilefree.act;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.m1905.mobilefree.parser.MovieParser;

class FilmDetailsSuccessListener implements Response.Listener<String> {

    final FilmDetailsAct activity;

    FilmDetailsSuccessListener(FilmDetailsAct filmDetailsAct) {
        this.activity = filmDetailsAct;
    }

    @Override
    public void onResponse(String response) {
        Log.i("Time","请求成功："+System.currentTimeMillis());
        this.activity.loadingView.setVisibility(View.GONE);
        this.activity.commentListView.setVisibility(View.VISIBLE);
        this.activity.commentListView.onRefreshComplete();
        this.activity.commentAdapter.setCommentsEnabled(true);

        switch (this.activity.filmType) {
            case 2:
                this.activity.vodDetail = MovieParser
                        .loadVodVideoDetail(
                                this.activity, response,
                                this.activity.filmId);
                this.activity.commentAdapter
                        .setVodDetail(this.activity.vodDetail);
                this.activity.filmTitle = this.activity.vodDetail
                        .getTitle();
                // A movie id that is already set, such as one taken from a related film, is kept.
                // Only 0 or below is replaced by the detail's value.
                if (this.activity.movieId<=0) {
                    this.activity.movieId = Integer
                            .valueOf(this.activity.vodDetail.getMovieid());
                }
                this.activity.applyVodDetail();
                // Only type 2 sets share info and requests a download url; the type 7 branch does
                // neither.
                this.activity.setShareInfo(
                        false,
                        null,
                        this.activity.filmTitle,
                        this.activity.vodDetail
                                .getShareurl(),
                        this.activity.vodDetail.getImg());
                // The film id and movie id are sent as text, so 42 is sent as "42".
                this.activity.shareHelper
                        .requestDownloadUrl(
                                this.activity.filmTitle,
                                String.valueOf(this.activity.filmId),
                                String.valueOf(this.activity.movieId),
                                this.activity.imgUrl,
                                this.activity.filmType,
                                "",
                                -1,
                                this.activity.vodDetail
                                        .getShareurl(),
                                false);
                break;
            case 7:
                Log.i("Time","开始解析会员影片："+System.currentTimeMillis());
                this.activity.vipDetail = MovieParser
                        .loadVipVideoDetail(
                                this.activity, response,
                                this.activity.filmId);
                this.activity.commentAdapter
                        .setVipDetail(this.activity.vipDetail);
                this.activity.filmTitle = this.activity.vipDetail
                        .getTitle();
                if (this.activity.movieId<=0) {
                    this.activity.movieId = Integer
                            .valueOf(this.activity.vipDetail
                                    .getMovieid());
                }
                this.activity.applyVipDetail();
                break;
            default:
                break;
        }
        // Once dataLoaded is true, FilmDetailsErrorListener keeps the list on screen for later
        // failures instead of showing the error view.
        this.activity.commentsEnabled = true;
        this.activity.dataLoaded = true;
    }
}
