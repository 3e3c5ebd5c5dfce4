/*
 * Retries loading the film screen: saves current progress, hides the error view, shows the loading
 * view, then checks the network and loads again.
 */
package com.m1905.mobilefree.act;

import android.view.View;

class FilmRetryClickListener implements View.OnClickListener {

    final FilmDetailsAct activity;

    FilmRetryClickListener(FilmDetailsAct filmDetailsAct) {
        this.activity = filmDetailsAct;
    }

    @Override
    public void onClick(View v) {
        this.activity.saveCurrentProgress();
        this.activity.errorView.setVisibility(View.GONE);
        this.activity.loadingView.setVisibility(View.VISIBLE);
        this.activity.checkNetworkAndLoad();
    }
}
