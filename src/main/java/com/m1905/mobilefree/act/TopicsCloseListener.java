/*
 * Click handler for the close button; it finishes the topics activity directly instead of going
 * through onBackPressed.
 */
package com.m1905.mobilefree.act;

import android.view.View;

/**
 * 关闭按钮
 */
class TopicsCloseListener implements View.OnClickListener {
    final TopicsAct activity;
    TopicsCloseListener(TopicsAct ctx) {
        activity = ctx;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
