/*
 * Click handler for the comment footer that sends an empty message with code 109 through the film
 * detail adapter's Handler.
 */
package com.m1905.mobilefree.adapter;

import android.os.Message;
import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {
    final FilmDetailAdapter owner;

    LoadMoreClickListener(FilmDetailAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void onClick(View v) {
        Message message = new Message();
        message.what = 109;
        owner.handler.sendMessage(message);
    }
}
