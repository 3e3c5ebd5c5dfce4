/*
 * Handles the home-page request for RecommendFragment and writes results straight into its fields.
 * onStart shows the full loading state only on the first load. On an OK result with movies, both
 * onSuccess and onFailure copy the movies into the fragment's list, call updateMovies and then
 * renderMovies, and clear reloading. Both finally set loaded and restore sliding-menu margin
 * swipes, which refresh had turned off. onFailure parses an empty body in place of a reply, and
 * whatever page that yields is handled by the same branches.
 */
package com.m1905.mobilefree.fragment;

import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.m1905.mobilefree.act.MainAct;
import com.m1905.mobilefree.dao.Result;
import com.m1905.mobilefree.parser.HomePageParser;
import com.m1905.mobilefree.util.Logger;
import com.m1905.lib.exception.ErrorInfo;
import com.m1905.lib.http.DownloadResponse;
import com.m1905.lib.http.callback.AbstractFileCallback;

class RecommendRequestCallback extends
        AbstractFileCallback<String> {

    final RecommendFragment owner;

    RecommendRequestCallback(RecommendFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        Logger.logError("conn...");
        // Only the first load hides the pager and indicator. Reloads keep the current pages
        // showing.
        if (owner.homePage == null) {
            owner.tabIndicator.setVisibility(View.INVISIBLE);
            owner.pager.setVisibility(View.INVISIBLE);
            owner.hideTip();
            owner.showLoading();
        }
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        // Only logs progress; the UI is not touched.
        if (isUploading) {
            Logger.logError("upload: " + current + "/"
                    + total);
        } else {
            Logger.logError("reply: " + current + "/" + total);
        }
    }

    @Override
    public void onFailure(ErrorInfo error, String errorMsg) {
        owner.hideLoading();
        owner.homePage = HomePageParser.parseHomePage(
            "", owner.getActivity(), owner.reloading);
        // The pager is hidden first and shown again only when movies are available.
        owner.pager.setVisibility(View.GONE);
        if (owner.homePage != null && owner.homePage.getResult() == Result.RESULT_OK) {
            if (owner.homePage.getLstEBaseMovies().isEmpty()) {
                owner.showMovieError(owner.homePage);
            }
            if (owner.homePage.getLstEBaseMovies().size() != 0) {
                owner.pager.setVisibility(View.VISIBLE);
                owner.tabIndicator.setVisibility(View.VISIBLE);
                owner.hideTip();
                owner.movies.clear();
                owner.movies.addAll(owner.homePage.getLstEBaseMovies());
                owner.updateMovies();
                owner.renderMovies();
                // Cleared only after rendering, because renderMovies reads it to choose the
                // in-place path.
                owner.reloading = false;
            } else {
                owner.showMovieError(owner.homePage);
            }
        } else {
            owner.showMovieError(owner.homePage);
        }
        // Runs on every outcome of this callback, so the menu does not stay locked after refresh.
        owner.loaded = true;
        ((MainAct) owner.getActivity()).getSlidingMenu()
            .setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
    }

    @Override
    public void onSuccess(DownloadResponse<String> rsp) {
        // The reloading flag is passed to the parser as well.
        owner.homePage = HomePageParser.parseHomePage(
                rsp.result, owner.getActivity(), owner.reloading);
        owner.hideLoading();
        owner.hideTip();
        // Unlike onFailure, the pager and indicator are shown before the result is checked.
        owner.pager.setVisibility(View.VISIBLE);
        owner.tabIndicator.setVisibility(View.VISIBLE);
        if (owner.homePage != null && owner.homePage.getResult() == Result.RESULT_OK) {
            if (owner.homePage.getLstEBaseMovies().isEmpty()) {
                owner.showMovieError(owner.homePage);
            }
            if (owner.homePage.getLstEBaseMovies().size() != 0) {
                owner.movies.clear();
                owner.movies.addAll(owner.homePage.getLstEBaseMovies());
                owner.updateMovies();
                owner.renderMovies();
                owner.reloading = false;
            } else {
                owner.showMovieError(owner.homePage);
            }
        } else {
            // A null or non-OK page gets the connectivity-based load error, not showMovieError.
            owner.showLoadError();
        }
        owner.loaded = true;
        ((MainAct) owner.getActivity()).getSlidingMenu()
                .setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);

    }
}
