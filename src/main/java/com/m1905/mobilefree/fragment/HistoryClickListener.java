/*
 * Opens CommonAct in history mode when the recommend page's history button is tapped.
 */
package com.m1905.mobilefree.fragment;

import android.content.Intent;
import android.view.View;

import com.m1905.mobilefree.act.CommonAct;

class HistoryClickListener implements View.OnClickListener {

    final RecommendFragment owner;

    HistoryClickListener(RecommendFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // CommonAct receives the mode as the string extra "tag" with the value "history".
        owner.startActivity(new Intent(owner.getActivity(), CommonAct.class).putExtra(
                "tag", "history"));
    }
}
