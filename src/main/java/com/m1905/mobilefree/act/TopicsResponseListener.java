/*
 * Handles a topics page reply. It first ends the refresh, hides the loading and retry views and
 * shows the list. It then parses the body with Gson after JsonUtil.decryptIfNotJson, counting any
 * parse exception as no data. Empty or failed results toast only when rows are already shown, and
 * a last check swaps in the error view when nothing is listed.
 */
package com.m1905.mobilefree.act;

import android.view.View;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.m1905.mobilefree.dao.ETopics;
import com.m1905.mobilefree.dao.ETopics.TopicsData;
import com.m1905.mobilefree.dao.ETopics.TopicsData.TopicsSpecial;
import com.m1905.mobilefree.dao.Result;
import com.m1905.mobilefree.util.AppUtils;
import com.m1905.mobilefree.util.JsonUtil;

import java.util.List;

class TopicsResponseListener implements Response.Listener<String> {
    final TopicsAct activity;
    TopicsResponseListener(TopicsAct ctx) {
        activity = ctx;
    }
    @Override
    public void onResponse(String response) {
        activity.listView.onRefreshComplete();
        activity.hideLoading();
        activity.hideRetryView();
        activity.listView.setVisibility(View.VISIBLE);
        ETopics entity = null;
        try {
            Gson gson = new Gson();
            entity = gson.fromJson(JsonUtil.decryptIfNotJson(response), ETopics.class);
        } catch (Exception e) {
            // 解析失败时按无数据处理
        }
        if (entity != null) {
            Result res = entity.getRes();
            if (res != null && res.getResult() == Result.RESULT_OK) {
                TopicsData data = entity.getData();
                if(data != null){
                    List<TopicsSpecial> item = data.getSpecial();
                    if(item != null && !item.isEmpty()){
                        // Page 1 replaces the adapter contents; later pages are appended, and only
                        // they update pageTotal from the reply's pi.
                        if(activity.pageIndex == 1){
                            activity.adapter.setSpecials(item);
                        } else {
                            activity.pageTotal = data.getPi();
                            activity.adapter.appendSpecials(item, activity.pageTotal);
                        }
                        // Advanced only after a non-empty page: from pageIndex 1 the list is
                        // replaced and it becomes 2, and the next non-empty reply is appended and
                        // makes it 3. Empty or failed replies leave it unchanged.
                        activity.pageIndex++;
                    } else {
                        if(activity.adapter != null && activity.adapter.getCount() > 0) {
                            AppUtils.showToast(activity, "暂无更多数据");
                        }
                    }
                } else {
                    if(activity.adapter != null && activity.adapter.getCount() > 0) {
                        AppUtils.showToast(activity, "暂无更多数据");
                    }
                }
            } else {
                if(activity.adapter != null && activity.adapter.getCount() > 0) {
                    AppUtils.showToast(activity, "加载失败");
                }
            }
        } else if (activity.adapter != null && activity.adapter.getCount() > 0) {
            AppUtils.showToast(activity, "加载失败");
        }
        // Runs after every branch, so a load that leaves no rows ends on the tap-to-refresh error
        // view (showLoadError with true).
        if (activity.adapter == null || activity.adapter.getCount() == 0) {
            activity.listView.setVisibility(View.GONE);
            activity.showLoadError(true, "加载失败，轻触刷新");
        }
    }
}
