/*
 * Opens the tapped related video through the popup's itemListener.
 */
package com.m1905.mobilefree.media;

import android.view.View;
import android.widget.AdapterView;

class RelateItemClickListener implements AdapterView.OnItemClickListener {
    final RelateVideoPopup owner;

    RelateItemClickListener(RelateVideoPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The video is looked up by the row id cast to int, while the position is what gets passed
        // on.
        owner.itemListener.onVideoSelected(position, owner.adapter.getVideo((int) id));
    }
}
