/*
 * Relays selection changes from MovieSelectAdapter to whatever listener the adapter holds at call
 * time, and drops them when that field is null.
 */
package com.m1905.mobilefree.adapter;

import com.m1905.mobilefree.dao.BaseMovie;

import java.util.List;

class ForwardingSelectionListener implements SelectionListener {

    final MovieSelectAdapter adapter;

    ForwardingSelectionListener(MovieSelectAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSelectionChanged(List<BaseMovie> selected) {
        if (adapter.listener != null) {
            adapter.listener.onSelectionChanged(selected);
        }
    }
}
