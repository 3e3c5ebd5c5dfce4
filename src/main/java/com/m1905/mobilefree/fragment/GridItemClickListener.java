/*
 * Opens the film details screen for a tapped grid cell. It reads the film from the fragment's
 * EBaseMovie list at the tapped position and copies its id, type, movie id and title into the
 * intent. For some list ids it also logs an analytics event before starting the activity.
 */
package com.m1905.mobilefree.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.m1905.mobilefree.act.FilmDetailsAct;
import com.m1905.mobilefree.dao.BaseMovie;
import com.umeng.analytics.MobclickAgent;

class GridItemClickListener implements AdapterView.OnItemClickListener {
	final RecommendItemFragment fragment;

	GridItemClickListener(RecommendItemFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The movie is read from fragment.movie's own list rather than the copied movies list;
		// setMovies fills the copy from that same list, so the indices match.
		Intent intent = new Intent(fragment.getActivity(), FilmDetailsAct.class);
		intent.putExtra("id",
				((BaseMovie) (fragment.movie.getLstBaseMovies().get(position)))
						.getFilmid());
		intent.putExtra("type",
				((BaseMovie) (fragment.movie.getLstBaseMovies().get(position)))
						.getType());
		intent.putExtra(
				"mdbid",
				((BaseMovie) (fragment.movie.getLstBaseMovies().get(position)))
						.getMovieid());
		intent.putExtra(
				"title",
				((BaseMovie) (fragment.movie.getLstBaseMovies().get(position)))
						.getTitle());
		// Each recognised list id logs its own named analytics event, and any other id logs
		// nothing. The screen opens either way.
		if (fragment.movie.getId().equals("51")) {
			MobclickAgent.onEvent(fragment.getActivity(),
					"Haolaiwu_To_FilmDetail_Times");
		} else if (fragment.movie.getId().equals("50")) {
			MobclickAgent.onEvent(fragment.getActivity(),
					"Huayu_To_FilmDetail_Times");
		} else if (fragment.movie.getId().equals("53")) {
			MobclickAgent.onEvent(fragment.getActivity(),
					"Jiapian_To_FilmDetail_Times");
		} else if (fragment.movie.getId().equals("49")) {
			MobclickAgent.onEvent(fragment.getActivity(),
					"New_To_FilmDetail_Times");
		} else if (fragment.movie.getId().equals("56")) {
			MobclickAgent.onEvent(fragment.getActivity(),
					"Rihan_To_FilmDetail_Times");
		} else if (fragment.movie.getId().equals("57")) {
			MobclickAgent.onEvent(fragment.getActivity(),
					"Yizhou_To_FilmDetail_Times");
		}
		fragment.startActivity(intent);
	}
}
