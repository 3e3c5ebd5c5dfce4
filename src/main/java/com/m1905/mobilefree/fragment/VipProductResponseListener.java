/*
 * Replaces the fragment's product list with the parsed response and tells the adapter, which
 * shares that list, to redraw. Clearing first means a reload never duplicates products.
 */
package com.m1905.mobilefree.fragment;

import com.android.volley.Response;
import com.m1905.mobilefree.dao.EVipProduct;
import com.m1905.mobilefree.parser.ResponseParser;

class VipProductResponseListener implements Response.Listener<String> {
    final OpenVipFragment fragment;

    VipProductResponseListener(OpenVipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        EVipProduct result = ResponseParser.parseVipProduct(response);

        fragment.products.clear();
        fragment.products.addAll(result.getLstVipProduct());

        fragment.productAdapter.notifyDataSetChanged();
    }
}
