/*
 * Turns the answer of the news list request into an EAllNews and hands it to
 * NewsListFragment.showNews. Any failure ends in showNews(null): a network error, a result other
 * than 0, or an exception while decoding or parsing.
 */
package com.m1905.mobilefree.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.m1905.mobilefree.dao.EAllNews;
import com.m1905.mobilefree.util.JsonUtil;
import com.m1905.mobilefree.util.Logger;

import org.json.JSONObject;

/** Answer of NewsListFragment's News/newsList request: its data {newsList, pi, ps, count} read into EAllNews. */
class NewsListResponseListener implements Response.Listener<String>, Response.ErrorListener {
    final NewsListFragment fragment;

    NewsListResponseListener(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        EAllNews news = null;
        try {
            // A missing res object or data field throws here or just below; the exception is only
            // logged, and news stays null.
            JSONObject json = new JSONObject(JsonUtil.decryptIfNotJson(response));
            // Only result 0 counts as success. A missing result is read as -1, so it counts as a
            // failure.
            if (json.getJSONObject("res").optInt("result", -1) == 0) {
                news = new Gson().fromJson(json.getString("data"), EAllNews.class);
            }
        } catch (Exception e) {
            Logger.logWarning(e.getMessage());
        }
        fragment.showNews(news);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.showNews(null);
    }
}
