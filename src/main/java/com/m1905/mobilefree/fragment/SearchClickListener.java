/*
 * Starts SearchAct when the recommend page's search button is tapped. The fragment's activity is
 * the intent context.
 */
package com.m1905.mobilefree.fragment;

import android.content.Intent;
import android.view.View;

import com.m1905.mobilefree.act.SearchAct;

class SearchClickListener implements View.OnClickListener {

    final RecommendFragment owner;

    SearchClickListener(RecommendFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.startActivity(new Intent(owner.getActivity(), SearchAct.class));
    }
}
