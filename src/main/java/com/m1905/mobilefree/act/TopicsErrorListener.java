/*
 * On a network error, a list that already has rows is kept, its refresh is ended and a toast is
 * shown. When the adapter is null or empty, the list is hidden and showLoadError(false, ...) shows
 * the same message instead.
 */
package com.m1905.mobilefree.act;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.m1905.mobilefree.util.AppUtils;

class TopicsErrorListener implements Response.ErrorListener {
    final TopicsAct activity;
    TopicsErrorListener(TopicsAct ctx) {
        activity = ctx;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        if(activity.adapter != null && activity.adapter.getCount() != 0) {
            activity.listView.onRefreshComplete();
            AppUtils.showToast(activity, "网络不给力，请稍后再试！");
        } else {
            activity.listView.setVisibility(View.GONE);
            activity.showLoadError(false, "网络不给力，请稍后再试！");
        }
    }
}
