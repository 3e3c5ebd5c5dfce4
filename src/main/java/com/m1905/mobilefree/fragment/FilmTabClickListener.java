/*
 * Opens a film tapped in FilmTabFragment's list. A non-zero power value goes to the film details
 * screen, a zero value opens the film's URL in the simple web screen, and a null item shows an
 * error toast.
 */
package com.m1905.mobilefree.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.m1905.mobilefree.act.FilmDetailsAct;
import com.m1905.mobilefree.act.SimpleWebAct;
import com.m1905.mobilefree.dao.TopicDetail;
import com.m1905.mobilefree.util.AppUtils;

class FilmTabClickListener implements AdapterView.OnItemClickListener {
    final FilmTabFragment fragment;

    FilmTabClickListener(FilmTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {

        // Looks the item up through the list view's getItemAtPosition, which counts any header
        // rows, instead of indexing the fragment's own list.
        TopicDetail.Film film = (TopicDetail.Film) fragment.listView.getItemAtPosition(pos);
        if (film != null) {
            if (film.getPower() != 0) {
                Intent intent = new Intent(fragment.getActivity(), FilmDetailsAct.class);
                intent.putExtra("id", film.getFilmid());
                intent.putExtra("type", film.getType());
                intent.putExtra("mdbid", film.getMovieid());
                intent.putExtra("title", film.getTitle());
                // The activity is started from the hosting activity rather than from the fragment.
                fragment.getActivity().startActivity(intent);
            } else {
                // Zero power falls back to the web page; no film details are passed.
                Intent intent = new Intent(fragment.getActivity(), SimpleWebAct.class);
                intent.putExtra("url", film.getUrl());
                fragment.getActivity().startActivity(intent);
            }
        } else {
            // A null item means there is nothing to open, so only the playback-address error toast
            // appears.
            AppUtils.showToast(fragment.getActivity(), "播放地址错误");
        }
    }
}
