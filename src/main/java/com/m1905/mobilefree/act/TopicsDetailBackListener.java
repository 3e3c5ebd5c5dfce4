/*
 * Back-button click handler that goes through onBackPressed, so any back handling the detail
 * activity defines also applies.
 */
package com.m1905.mobilefree.act;

import android.view.View;

/**
 * 返回按钮
 */
class TopicsDetailBackListener implements View.OnClickListener {
    final TopicsDetailAct activity;
    TopicsDetailBackListener(TopicsDetailAct ctx) {
        activity = ctx;
    }
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
