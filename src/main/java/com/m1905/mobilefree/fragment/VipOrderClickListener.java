/*
 * Pay button handler. It hands the product at selectedIndex to the host activity under the key
 * VipOrder, and does nothing while the list is empty or the index is past its end, for example
 * before the products have loaded.
 */
package com.m1905.mobilefree.fragment;

import android.view.View;

import com.m1905.mobilefree.dao.VipProduct;

class VipOrderClickListener implements View.OnClickListener {
    final OpenVipFragment fragment;

    VipOrderClickListener(OpenVipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        VipProduct product = null;
        if (!fragment.products.isEmpty() && fragment.products.size() > fragment.selectedIndex) {
            product = fragment.products.get(fragment.selectedIndex);
        }
        if (product != null) {
            fragment.activityCallback.store("VipOrder", product);
        }
    }
}
