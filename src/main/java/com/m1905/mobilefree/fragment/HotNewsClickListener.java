/*
 * Binds one News to a row's click, captured when the row is built, so HotNewsFragment.openNews
 * gets the item that row shows.
 */
package com.m1905.mobilefree.fragment;

import android.view.View;

import com.m1905.mobilefree.dao.News;

/** Opens one news item of HotNewsFragment's top list. */
class HotNewsClickListener implements View.OnClickListener {
    final HotNewsFragment fragment;
    private final News news;

    HotNewsClickListener(HotNewsFragment fragment, News news) {
        this.fragment = fragment;
        this.news = news;
    }

    @Override
    public void onClick(View v) {
        fragment.openNews(news);
    }
}
