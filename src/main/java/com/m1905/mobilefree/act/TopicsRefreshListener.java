/*
 * Retry click handler: shows the loading state and calls refreshAppContext before loadData, so
 * both are done when loading begins.
 */
package com.m1905.mobilefree.act;

import android.view.View;

/**
 * 点击重试
 */
class TopicsRefreshListener implements View.OnClickListener {
    final TopicsAct activity;
    TopicsRefreshListener(TopicsAct ctx) {
        activity = ctx;
    }
    @Override
    public void onClick(View v) {
        activity.showLoading();
        activity.refreshAppContext();
        activity.loadData();
    }
}
