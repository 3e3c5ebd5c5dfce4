/*
 * Lists watch-history movies and, in edit mode, tracks a selection of them, matched by film id
 * rather than by object. Selection changes go through MovieListForwarder to the optional
 * MovieListCallback. notifyDataSetChanged is routed to refresh(true), which redraws, then removes
 * selected entries whose film id is no longer in the movie list. In edit mode, refresh also
 * reports the resulting selection.
 */
package com.m1905.mobilefree.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.m1905.mobilefree.R;
import com.m1905.mobilefree.act.AppContext;
import com.m1905.mobilefree.dao.BaseMovie;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference; the caller edits this list and then calls notifyDataSetChanged.
	 */
	private List<BaseMovie> movies;
	/**
	 * Entries are compared by getFilmid, so two objects with the same id count as one selection.
	 */
	private List<BaseMovie> selected;
	/**
	 * Package-visible and may be null; the forwarder checks it before each call.
	 */
	MovieListCallback listener;
	private MovieListCallback forwarder;

	private boolean editMode = false;

	private DisplayImageOptions imageOptions;

	public HistoryAdapter(Context context, List<BaseMovie> movies, MovieListCallback listener) {
		this(context, movies, listener, false);
	}

	public HistoryAdapter(Context context, List<BaseMovie> movies, MovieListCallback listener, boolean editMode) {
		this.context = context;
		this.movies = movies;
		this.editMode = editMode;

		this.listener = listener;
		this.selected = new ArrayList<BaseMovie>();

		forwarder = new MovieListForwarder(this);

		this.imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_video_wide_thumb)
				.showImageForEmptyUri(R.drawable.ic_video_wide_thumb)
				.showImageOnFail(R.drawable.ic_video_wide_thumb)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.resetViewBeforeLoading(true).build();
	}

	public BaseMovie getMovie(int position) {
		return movies.get(position);
	}

	/**
	 * Switching the mode either way empties the selection.
	 */
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		selected.clear();
		refresh(false);
	}

	public boolean isEditMode() {
		return editMode;
	}

	/**
	 * Returns true, and reports the selection, even when the movie was already selected; it
	 * returns false only for a null movie or an empty id.
	 */
	public boolean addSelected(BaseMovie movie) {
		boolean result = false;

		if (movie == null || TextUtils.isEmpty(movie.getFilmid())) {
			return result;
		}

		result = true;
		if (!isSelected(movie)) {
			result = selected.add(movie);
		}

		if (result) {
			forwarder.onSelectionChanged(selected);
		}

		return result;
	}

	/**
	 * Example: 3725 seconds gives hour 1, min (3725 - 3600) / 60 = 2 and second 5, formatted as
	 * 01:02:05. Hours are not capped at 24.
	 */
	protected String formatWatchTime(int seconds) {
		int hour = (int) (seconds / 60) / 60;
		int min = (int) (seconds - hour * 60 * 60) / 60;
		int second = (int) (seconds - hour * 60 * 60 - min * 60);
		return String.format("%02d:%02d:%02d", hour, min, second);
	}

	/**
	 * Selects every movie without the id checks used elsewhere; refresh(false) skips removeStale,
	 * so entries without an id stay until the next refresh(true).
	 */
	public void restoreAll() {
		selected.clear();
		selected.addAll(movies);
		refresh(false);
	}

	public void refresh(boolean removeStale) {
		// Calls the superclass directly because this class's notifyDataSetChanged calls refresh,
		// which would recurse.
		super.notifyDataSetChanged();

		if (removeStale) {
			removeStale();
		}

		if (isEditMode()) {
			forwarder.onSelectionChanged(selected);
		}
	}

	/**
	 * Removes the movie only from the selection, not from the list. It returns true and reports
	 * even when the movie was not selected.
	 */
	public boolean removeMovie(BaseMovie movie) {
		if (movie == null || TextUtils.isEmpty(movie.getFilmid())) {
			return false;
		}

		boolean result = true;
		if (isSelected(movie)) {
			result = removeSelected(movie);
		}

		if (result) {
			forwarder.onSelectionChanged(selected);
		}

		return result;
	}

	public void clearSelected() {
		selected.clear();
		refresh(false);
	}

	public boolean isSelected(BaseMovie movie) {
		if (movie == null || TextUtils.isEmpty(movie.getFilmid())) {
			return false;
		}

		for (BaseMovie m : selected) {
			if (movie.getFilmid().equals(m.getFilmid())) {
				return true;
			}
		}

		return false;
	}

	public List<BaseMovie> getSelected() {
		return selected;
	}

	/**
	 * Without a usable id, this falls back to List.remove with the argument itself; otherwise it
	 * removes the first selected entry with the same id.
	 */
	protected boolean removeSelected(BaseMovie movie) {
		if (movie == null || TextUtils.isEmpty(movie.getFilmid())) {
			return selected.remove(movie);
		}

		BaseMovie toRemove = null;
		for (BaseMovie m : selected) {
			if (movie.getFilmid().equals(m.getFilmid())) {
				toRemove = m;
				break;
			}
		}

		if (toRemove == null) {
			return false;
		}

		return selected.remove(toRemove);
	}

	protected void removeStale() {
		// 移除已经被删掉的movie
		List<BaseMovie> toRemove = new ArrayList<BaseMovie>();
		for (BaseMovie movie : selected) {
			// Selected entries with no id are always removed.
			if (movie == null || TextUtils.isEmpty(movie.getFilmid())) {
				toRemove.add(movie);
				continue;
			}

			boolean exist = false;
			for (BaseMovie m : movies) {
				if (m == null) continue;

				if (movie.getFilmid().equals(m.getFilmid())) {
					exist = true;
					break;
				}
			}
			if (!exist) {
				toRemove.add(movie);
			}
		}

		selected.removeAll(toRemove);
		toRemove.clear();
	}

	@Override
	public int getCount() {
		return movies.size();
	}

	@Override
	public Object getItem(int position) {
		return getMovie(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		HistoryViewHolder viewHolder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.lv_watch_history_item, null);

			viewHolder = new HistoryViewHolder(this);
			viewHolder.thumb = (ImageView) convertView.findViewById(R.id.iv_history_thumb);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_movie_view);
			viewHolder.watchTimeView = (TextView) convertView.findViewById(R.id.watchtime);
			viewHolder.checkBox = (ImageView) convertView.findViewById(R.id.cb_select);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HistoryViewHolder) convertView.getTag();
		}

		BaseMovie movie = getMovie(position);

		viewHolder.titleView.setText(movie.getTitle());

		long watchTime = movie.getWatchTime();
		// A zero or negative watch time is shown as one second, 00:00:01.
		if (watchTime <= 0) {
			watchTime = 1;
		}
		viewHolder.watchTimeView.setText("观看至" + formatWatchTime((int) watchTime));

		if (isEditMode()) {
			viewHolder.checkBox.setVisibility(View.VISIBLE);
		} else {
			viewHolder.checkBox.setVisibility(View.GONE);
		}

		// The check state is set even while the box is hidden, so a reused row never keeps a stale
		// mark.
		viewHolder.checkBox.setSelected(isSelected(movie));

		// Prefers flackthumb and falls back to img when it is empty.
		String img = TextUtils.isEmpty(movie.getFlackthumb()) ? movie.getImg() : movie.getFlackthumb();
		AppContext.imageLoader.displayImage(img, viewHolder.thumb, imageOptions);
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		refresh(true);
	}


}
