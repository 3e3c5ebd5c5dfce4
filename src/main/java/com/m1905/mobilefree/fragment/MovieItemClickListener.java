/*
 * Handles taps on collect-list rows: in select mode a tap toggles the movie's selection and its
 * check mark, otherwise it opens the film's detail screen.
 */
package com.m1905.mobilefree.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.m1905.mobilefree.R;
import com.m1905.mobilefree.act.FilmDetailsAct;
import com.m1905.mobilefree.dao.BaseMovie;
import com.m1905.mobilefree.util.AppUtils;

class MovieItemClickListener implements AdapterView.OnItemClickListener {

    final MyCollectFragment fragment;

    MovieItemClickListener(MyCollectFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Looks up the movie by the row id the list reports, used as an index into movies, rather
        // than by position.
        BaseMovie movie = fragment.movies.get((int) id);
        if (fragment.adapter.isSelectMode()) {
            if (fragment.adapter.isSelected(movie)) {
                fragment.adapter.deselectMovie(movie);
            } else {
                fragment.adapter.selectMovie(movie);
            }
            // Updates the tapped row's check view directly; the null check covers rows whose
            // layout has no such view.
            ImageView selector = (ImageView) view.findViewById(R.id.checked_view);
            if (selector != null) {
                selector.setSelected(fragment.adapter.isSelected(movie));
            }
        } else {
            // check parameters
            if (AppUtils.isEmpty(String.valueOf(movie.getFilmid()))
                    || AppUtils.isEmpty(movie.getTitle()) 
                    || AppUtils.isEmpty(String.valueOf(movie.getType()))) {
                // Reached when the string form of the film id, the title or the type is empty; no
                // screen opens.
                AppUtils.showToast(fragment.getActivity(), "影片信息不完整");
                return;
            }
            // Passes id, type, mdbid and title extras to FilmDetailsAct; mdbid comes from
            // getMovieid and is not checked above.
            Intent intent = new Intent(fragment.getActivity(), FilmDetailsAct.class);
            intent.putExtra("id", movie.getFilmid());
            intent.putExtra("type", movie.getType());
            intent.putExtra("mdbid", movie.getMovieid());
            intent.putExtra("title", movie.getTitle());       
            fragment.startActivity(intent);
        }
    }
}
