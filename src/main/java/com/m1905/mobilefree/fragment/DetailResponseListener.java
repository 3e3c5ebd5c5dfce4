/*
 * Handles a successful detail response by parsing the raw body with TopicDetailParser. The result
 * goes to onDetailLoaded, which checks it for null and for a non-OK result code.
 */
package com.m1905.mobilefree.fragment;

import com.android.volley.Response;
import com.m1905.mobilefree.dao.ETopicDetail;
import com.m1905.mobilefree.parser2.TopicDetailParser;

class DetailResponseListener implements Response.Listener<String> {
    final TopicDetailFragment fragment;

    DetailResponseListener(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String s) {
        ETopicDetail eTopicdetail = TopicDetailParser.parseTopicDetail(s);
        fragment.onDetailLoaded(eTopicdetail);
    }
}
