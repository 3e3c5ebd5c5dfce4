package com.m1905.mobilefree.fragment;

import com.android.volley.ac;
import com.android.volley.w;

class DetailErrorListener implements w {
    final TopicDetailFragment fragment;

    DetailErrorListener(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Any request failure reaches showDetail with no error text.
     */
    @Override
    public void a(ac volleyError) {
        fragment.showDetail("");
    }
}
