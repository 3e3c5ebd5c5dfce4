/*
 * Routes any Volley failure to showDetail with an empty error text, so a detail loaded earlier is
 * still shown.
 */
package com.m1905.mobilefree.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class DetailErrorListener implements Response.ErrorListener {
    final TopicDetailFragment fragment;

    DetailErrorListener(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        fragment.showDetail("");
    }
}
