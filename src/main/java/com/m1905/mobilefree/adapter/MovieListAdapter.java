/*
 * Backs a movie list whose rows are inflated from item_movie_list and recycled through a
 * MovieListViewHolder tag. Each row loads its poster through the shared image loader and shows a
 * VIP badge for type 7 movies unless the current user is a VIP. It fills the title, years, type
 * and area texts, with a placeholder for empty values. Each poster also carries its BaseMovie as a
 * tag and a MovieClickListener, which uses this adapter's context to open the details screen.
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
import com.m1905.mobilefree.dao.BaseMovie;
import com.m1905.mobilefree.util.StringUtils;

import java.util.List;

public class MovieListAdapter extends BaseAdapter {

	/**
	 * Package-visible so that MovieClickListener can start activities from it.
	 */
	Context context;
	private LayoutInflater inflater;
	private List<BaseMovie> movies;
	private DisplayImageOptions options;

	public MovieListAdapter(Context context, List<BaseMovie> movies) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.movies = movies;

		// Every poster uses default_square_nor for loading, an empty URI and failure, with disk
		// caching only, RGB_565 decoding and a reset before each load.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_square_nor)
				.showImageForEmptyUri(R.drawable.default_square_nor)
				.showImageOnFail(R.drawable.default_square_nor).cacheInMemory(false).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true).build();

	}

	@Override
	public int getCount() {
		return movies.size();
	}

	@Override
	public Object getItem(int id) {
		return movies.get(id);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		MovieListViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.item_movie_list, null);
			holder = new MovieListViewHolder(this);
			holder.poster = (ImageView) view.findViewById(R.id.item_list_image);
			holder.vipBadge = (ImageView) view.findViewById(R.id.item_vip);
			holder.title = (TextView) view.findViewById(R.id.item_list_title);
			holder.years = (TextView) view.findViewById(R.id.years);
			holder.type = (TextView) view.findViewById(R.id.type);
			holder.area = (TextView) view.findViewById(R.id.area);
			view.setTag(holder);
		} else {
			holder = (MovieListViewHolder) view.getTag();
		}

		BaseMovie m = (BaseMovie) getItem(position);
		// The badge shows only for type 7 when there is no user or the user is not a VIP; it is
		// hidden for every other type and for VIP users.
		if (m.getType() != 7
				|| (AppContext.getInstance().getUser() != null && AppContext
						.getInstance().getUser().isM1905VIP())) {
			holder.vipBadge.setVisibility(View.GONE);
		} else {
			holder.vipBadge.setVisibility(View.VISIBLE);
		}
		AppContext.imageLoader.displayImage(m.getImg(), holder.poster, options);
		// The movie is stored on the poster so the click listener can tell which movie was tapped;
		// rebinding refreshes the tag so a recycled row points at its new movie.
		holder.poster.setTag(m);
		// A new listener is created on each bind; it holds only the adapter, since the row's data
		// travels through the view tag.
		holder.poster.setOnClickListener(new MovieClickListener(this));

		String defMsg = context.getString(R.string.text_empty);

		// 影片名
		String title = m.getTitle();
		title = StringUtils.isEmpty(title) ? defMsg : title;
		holder.title.setText(title);
		// 影片年代
		String years = StringUtils.valueOf(m.getYears());
		years = StringUtils.isEmpty(years) ? defMsg : years;
		holder.years.setText(years);
		// 影片类型
		String type = m.getMtype();
		type = StringUtils.isEmpty(type) ? defMsg : type;
		holder.type.setText(type);
		// 影片地区
		String area = m.getClime();
		area = StringUtils.isEmpty(area) ? defMsg : area;
		holder.area.setText(area);
		return view;
	}

}
