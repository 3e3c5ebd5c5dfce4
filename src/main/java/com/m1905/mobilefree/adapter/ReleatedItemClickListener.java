/*
 * Handles taps in the related-films grid by sending message code 105, carrying the tapped Releated
 * item, through the film detail adapter's Handler. The grid position indexes releatedList
 * directly.
 */
package com.m1905.mobilefree.adapter;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.m1905.mobilefree.dao.EReleated;

class ReleatedItemClickListener implements AdapterView.OnItemClickListener {
    final FilmDetailAdapter owner;

    ReleatedItemClickListener(FilmDetailAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EReleated.Releated releated = owner.releatedList.get(position);

        Message msg = new Message();
        msg.what = 105;
        msg.obj = releated;
        owner.handler.sendMessage(msg);
    }
}
