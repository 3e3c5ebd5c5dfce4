/*
 * Parses a film-list response and merges it into VipMovieFragment's shared state: page number,
 * movie list, adapter, count label and pull-refresh mode. It reads filterChanged, refreshRequested
 * and currentPage as they stand when the response arrives, so those flags must still describe the
 * request that was sent. Page 1 replaces the list and later pages append to it. The pull mode
 * chosen at the end decides whether pull-up paging is offered.
 */
package com.m1905.mobilefree.fragment;

import com.android.volley.Response;
import com.m1905.mobilefree.dao.Result;
import com.m1905.mobilefree.parser.MovieParser;
import com.m1905.mobilefree.pull_refresh_library.PullToRefreshBase.Mode;
import com.m1905.mobilefree.util.AppUtils;
import com.m1905.mobilefree.util.Logger;

class FilmListResponseListener implements Response.Listener<String> {
    final VipMovieFragment fragment;

    FilmListResponseListener(VipMovieFragment fragment, String filmType, String mediaType, String year, String area) {
        this.fragment = fragment;
        this.filmType = filmType;
        this.mediaType = mediaType;
        this.year = year;
        this.area = area;
    }

    private final String filmType;
    private final String mediaType;
    private final String year;
    private final String area;

    @Override
    public void onResponse(String response) {
        Logger.logError("onResponse");
        fragment.refreshLayout.onRefreshComplete();
        // Pulling is disabled here and turned back on only by the branches below. An empty list
        // that ends in the error view keeps it off.
        fragment.refreshLayout.setMode(Mode.DISABLED);
        fragment.hideLoadingView();
        fragment.showContentView();
        if (fragment.filterChanged) {
            Logger.logError("isChanged：" + fragment.filterChanged + " isRefresh：" + fragment.refreshRequested
                    + " currentPage：" + fragment.currentPage);
            // A new filter always passes true as the last parser argument, whatever
            // refreshRequested holds.
            fragment.movieResult = MovieParser.loadVipVideoList(fragment.getActivity(), response, filmType,
                    String.valueOf(fragment.currentPage), String.valueOf(12), mediaType, year, area, true);
        } else {
            Logger.logError("isChanged：" + fragment.filterChanged + "\tisRefresh：" + fragment.refreshRequested
                    + "\tcurrentPage：" + fragment.currentPage);
            // A pull-down refresh forces page 1 again, matching the reset that requestMovies
            // already made.
            if (fragment.refreshRequested) {
                fragment.currentPage = 1;
            }
            fragment.movieResult = MovieParser.loadVipVideoList(fragment.getActivity(), response, filmType,
                    String.valueOf(fragment.currentPage), String.valueOf(12), mediaType, year, area,
                    fragment.refreshRequested);
        }

        if (fragment.movieResult != null && fragment.movieResult.getResult() == Result.RESULT_OK) {
            if (!fragment.movieResult.getLstBaseMovies().isEmpty()) {
                // Page 1 replaces the shown films; any higher page appends, so pull-up paging
                // accumulates results.
                if (fragment.currentPage == 1) {
                    fragment.movies.clear();
                }
                fragment.movies.addAll(fragment.movieResult.getLstBaseMovies());

                fragment.movieAdapter.notifyDataSetChanged();

                fragment.countText.setText("共" + fragment.movieResult.getCount() + "部电影");

                // The count is shown as the total, and pages hold 12 films. A total of 12 or fewer
                // fits on one page, so only pull-down is offered; a count of 30 selects BOTH, so
                // pull-up can fetch page 2.
                if (fragment.movieResult.getCount() <= 12) {
                    fragment.refreshLayout.setMode(Mode.PULL_FROM_START);
                } else {
                    fragment.refreshLayout.setMode(Mode.BOTH);
                }
            } else {
                // An empty page with nothing on screen means the filter has no matches. Otherwise
                // paging went past the end, so pull-up is dropped and a no-more-data toast
                // appears.
                if (fragment.movies.isEmpty()) {
                    fragment.showErrorView("无结果");
                } else {
                    fragment.refreshLayout.setMode(Mode.PULL_FROM_START);
                    AppUtils.showToast(fragment.getActivity(), "暂无更多数据");
                }
            }
        } else {
            // A null or failed result is handled like the empty case, except that the error view
            // gets no message text.
            if (fragment.movies.isEmpty()) {
                fragment.showErrorView(null);
            } else {
                fragment.refreshLayout.setMode(Mode.PULL_FROM_START);
                AppUtils.showToast(fragment.getActivity(), "暂无更多数据");
            }
        }
    }
}
