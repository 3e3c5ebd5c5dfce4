/*
 * Lists the films of a topic with thumbnail, title and description over the list passed to the
 * constructor. getView inflates item_topic_film only when no recycled row is given, rebinds the
 * cached TopicFilmViewHolder views each time and loads the image through the shared
 * AppContext.imageLoader.
 */
package com.m1905.mobilefree.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.m1905.mobilefree.R;
import com.m1905.mobilefree.act.AppContext;
import com.m1905.mobilefree.dao.TopicDetail.Film;
import com.m1905.mobilefree.util.AppUtils;

import java.util.List;

public class TopicFilmAdapter extends BaseAdapter {
	private Context context;
	private List<Film> films;
	private DisplayImageOptions displayOptions;

	public TopicFilmAdapter(Context context, List<Film> films) {
		this.context = context;
		this.films = films;
		// default_list_16_10 covers loading, empty and failed images; disk-only cache, RGB_565,
		// and a reset before each load so a recycled row drops the old thumbnail.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_list_16_10)
				.showImageForEmptyUri(R.drawable.default_list_16_10)
				.showImageOnFail(R.drawable.default_list_16_10).cacheInMemory(false).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true).build();
	}

	public Film getFilm(int position) {
		return films.get(position);
	}

	@Override
	public int getCount() {
		return films.size();
	}

	@Override
	public Object getItem(int position) {
		return getFilm(position);
	}

	@Override
	public long getItemId(int position) {
		// Position serves as the id, so ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TopicFilmViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_topic_film, null);
			viewHolder = new TopicFilmViewHolder(this);
			viewHolder.thumbView = (ImageView) convertView
					.findViewById(R.id.imageview_thumb);
			viewHolder.titleView = (TextView) convertView
					.findViewById(R.id.textview_title);
			viewHolder.descriptionView = (TextView) convertView
					.findViewById(R.id.textview_description);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (TopicFilmViewHolder) convertView.getTag();
		}
		Film film = getFilm(position);
		AppContext.imageLoader.displayImage(film.getImg(), viewHolder.thumbView,
				displayOptions);
		// Empty titles show "未知生物" and empty descriptions an empty string, so both fields are
		// overwritten on every bind and recycled rows do not keep another film's text.
		viewHolder.titleView.setText(AppUtils.isEmpty(film.getTitle()) ? "未知生物"
				: film.getTitle());
		viewHolder.descriptionView
				.setText(AppUtils.isEmpty(film.getDescription()) ? "" : film
						.getDescription());
		return convertView;
	}

}
