/*
 * Handles taps in the film list shown for type 7 topics. A non-zero power value opens film details
 * with id, type, movie id and title. A zero value opens the film's URL in the web screen, and a
 * null item shows an error toast.
 */
package com.m1905.mobilefree.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.m1905.mobilefree.act.FilmDetailsAct;
import com.m1905.mobilefree.act.SimpleWebAct;
import com.m1905.mobilefree.dao.TopicDetail;
import com.m1905.mobilefree.ui.XListView;
import com.m1905.mobilefree.util.AppUtils;

class TopicFilmClickListener implements AdapterView.OnItemClickListener {
    final TopicDetailFragment fragment;
    /**
     * Held to look items up by the clicked position; the adapter argument to onItemClick is not
     * used for that.
     */
    private final XListView listView;

    TopicFilmClickListener(TopicDetailFragment fragment, XListView listView) {
        this.fragment = fragment;
        this.listView = listView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // Goes through getItemAtPosition, so the position is resolved the same way the list itself
        // counts rows.
        TopicDetail.Film film = (TopicDetail.Film) listView.getItemAtPosition(position);
        if (film != null) {
            // Power alone decides between the native details screen and a web page.
            if (film.getPower() != 0) {
                Intent intent = new Intent(fragment.getActivity(), FilmDetailsAct.class);
                intent.putExtra("id", film.getFilmid());
                intent.putExtra("type", film.getType());
                intent.putExtra("mdbid", film.getMovieid());
                intent.putExtra("title", film.getTitle());
                // Both screens are started from the hosting activity, not the fragment.
                fragment.getActivity().startActivity(intent);
            } else {
                Intent intent = new Intent(fragment.getActivity(), SimpleWebAct.class);
                intent.putExtra("url", film.getUrl());
                fragment.getActivity().startActivity(intent);
            }
        } else {
            // A null item has no address to open, so only the error toast appears.
            AppUtils.showToast(fragment.getActivity(), "播放地址错误");
        }
    }
}
