package com.m1905.mobilefree.fragment;

import com.android.volley.toolbox.z;
import com.android.volley.w;
import com.android.volley.x;
import com.m1905.mobilefree.act.AppContext;

import java.util.HashMap;
import java.util.Map;

/**
 * News list request for the owner's current category and page.
 */
class CategoryRequest extends z {
    final NewsListFragment owner;

    CategoryRequest(NewsListFragment owner, int type, String url, x listener, w errorListener) {
        super(type, url, listener, errorListener);
        this.owner = owner;
    }

    @Override
    protected Map<String, String> n() {
        Map<String, String> params = new HashMap<String, String>();
        // Common params go in first, so catid, pi and ps replace any of the same name. The owner's
        // fields are read when n() runs, not at construction.
        params.putAll(AppContext.getInstance().getCommonParams());
        params.put("catid", owner.category);
        params.put("pi", "" + owner.page);
        // Page size is fixed at 10.
        params.put("ps", "10");
        return params;
    }
}
