/*
 * Click handler that MovieListAdapter sets on posters. It reads the BaseMovie stored in the
 * clicked view's tag. When the film id, title and movie id are all non-empty, it starts
 * FilmDetailsAct with id, type, mdbid and title extras, using the adapter's context.
 */
package com.m1905.mobilefree.adapter;

import android.content.Intent;
import android.view.View;

import com.m1905.mobilefree.act.FilmDetailsAct;
import com.m1905.mobilefree.dao.BaseMovie;
import com.m1905.mobilefree.util.AppUtils;

class MovieClickListener implements View.OnClickListener {
    final MovieListAdapter adapter;

    MovieClickListener(MovieListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Relies on the caller having stored a BaseMovie as the view's tag; any other tag type
        // fails this cast.
        BaseMovie m = (BaseMovie) v.getTag();
        String id = m.getFilmid();

        if (!AppUtils.isEmpty(id) && !AppUtils.isEmpty(m.getTitle())
                && !AppUtils.isEmpty(m.getMovieid())) {
            String type = String.valueOf(m.getType());
            if (!AppUtils.isEmpty(type)) {
                Intent intent = new Intent(adapter.context, FilmDetailsAct.class);
                intent.putExtra("id", m.getFilmid());
                intent.putExtra("type", m.getType());
                intent.putExtra("mdbid", m.getMovieid());
                intent.putExtra("title", m.getTitle());
                adapter.context.startActivity(intent);
            }
        }
    }
}
