package com.m1905.mobilefree.fragment;

import com.android.volley.toolbox.z;
import com.android.volley.w;
import com.android.volley.x;
import com.m1905.mobilefree.act.AppContext;

import java.util.Map;

/**
 * Detail request whose i() returns AppContext's common params.
 */
class DetailRequest extends z {
    final TopicDetailFragment fragment;

    DetailRequest(TopicDetailFragment fragment, int method, String url, x listener, w errorListener) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
    }

    @Override
    public Map<String, String> i() {
        return AppContext.getInstance().getCommonParams();
    }
}
