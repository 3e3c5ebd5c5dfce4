package com.m1905.mobilefree.fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.m1905.mobilefree.act.AppContext;

import java.util.HashMap;
import java.util.Map;

/**
 * News list request for the owner's current category and page.
 */
class CategoryRequest extends StringRequest {
    final NewsListFragment owner;

    CategoryRequest(NewsListFragment owner, int type, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(type, url, listener, errorListener);
        this.owner = owner;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        // Common params go in first, so catid, pi and ps replace any of the same name. The owner's
        // fields are read when getParams() runs, not at construction.
        params.putAll(AppContext.getInstance().getCommonParams());
        params.put("catid", owner.category);
        params.put("pi", "" + owner.page);
        // Page size is fixed at 10.
        params.put("ps", "10");
        return params;
    }
}
