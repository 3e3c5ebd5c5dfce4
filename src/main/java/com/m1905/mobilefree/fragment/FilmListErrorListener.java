/*
 * Handles a failed film-list request for VipMovieFragment. It ends the pull and loading states,
 * then shows the full error view when no films are listed yet, or only a toast when earlier pages
 * stay on screen.
 */
package com.m1905.mobilefree.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.m1905.mobilefree.util.AppUtils;

class FilmListErrorListener implements Response.ErrorListener {
    final VipMovieFragment fragment;

    FilmListErrorListener(VipMovieFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.refreshLayout.onRefreshComplete();
        fragment.hideLoadingView();

        if (fragment.movies.isEmpty()) {
            fragment.showErrorView(null);
        } else {
            AppUtils.showToast(fragment.getActivity(), "网络不给力，请稍后再试！");
        }
    }
}
