/*
 * Opens film details for a tapped party row, and only when the film id, title, movie id and type
 * are all non-empty.
 */
package com.m1905.mobilefree.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.m1905.mobilefree.act.FilmDetailsAct;
import com.m1905.mobilefree.dao.BaseMovie;
import com.m1905.mobilefree.util.AppUtils;

class PartyItemClickListener implements AdapterView.OnItemClickListener {
	final PartyFragment fragment;

	PartyItemClickListener(PartyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Header rows report a negative id
		if (id < 0) {
			return;
		}
		// The header row takes a list position, so the row id rather than the position is used to
		// index movies.
		BaseMovie movie = (BaseMovie) ((fragment.movies)).get((int) id);
		if (!AppUtils.isEmpty(movie.getFilmid())
				&& !AppUtils.isEmpty(movie.getTitle())
				&& !AppUtils.isEmpty(movie.getMovieid())
				&& !AppUtils.isEmpty(String.valueOf(movie.getType()))) {
			Intent intent = new Intent(fragment.getActivity(),
					FilmDetailsAct.class);
			intent.putExtra("id", movie.getFilmid());
			intent.putExtra("type", movie.getType());
			intent.putExtra("mdbid", movie.getMovieid());
			intent.putExtra("title", movie.getTitle());
			fragment.startActivity(intent);
		}
	}
}
