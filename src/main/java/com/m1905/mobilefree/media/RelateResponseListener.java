/*
 * Parses a related-videos response, caches it and merges it into the popup's list. It then ends
 * the load with a message for the popup to show.
 */
package com.m1905.mobilefree.media;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.m1905.mobilefree.dao.ERelationVideo;
import com.m1905.mobilefree.dao.Result;
import com.m1905.mobilefree.util.Logger;
import com.m1905.mobilefree.util.SerialCache;

import java.io.File;

class RelateResponseListener implements Response.Listener<String> {
    private final String url;
    private final int pageIndex;
    final RelateVideoPopup owner;

    RelateResponseListener(RelateVideoPopup owner, String url, int pageIndex) {
        this.owner = owner;
        // url holds the MD5 cache key from requestRelated, so the write below uses the same key
        // that the cache read uses.
        this.url = url;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onResponse(String response) {
        Logger.logError(response);
        String errMsg = "加载失败，轻触刷新";
        // Parse errors and missing data leave the default load-failed message in place.
        try {
            Gson gson = new Gson();
            ERelationVideo data = gson.fromJson(response, ERelationVideo.class);
            if (data != null && data.getRes() != null && data.getRes().getResult() == Result.RESULT_OK) {
                File dir = owner.context.getExternalCacheDir();
                // Empty pages are written too, but requestRelated ignores cached copies that hold
                // no videos.
                SerialCache.writeToDir(data, url, dir);
                if (pageIndex == 1) {
                    owner.page = pageIndex;
                    owner.videos.clear();
                }
                if (!data.getData().isEmpty()) {
                    errMsg = "";
                    // page advances only on non-empty data: an empty page 3 leaves page at 2, so
                    // the next pull-up asks for page 3 again.
                    owner.page = pageIndex;
                    owner.videos.addAll(data.getData());
                } else {
                    errMsg = owner.videos.isEmpty() ? "暂无数据" : "暂无更多数据";
                }
            }
        } catch (Exception e) {
        }
        owner.onLoadFinished(false, errMsg);
    }
}
