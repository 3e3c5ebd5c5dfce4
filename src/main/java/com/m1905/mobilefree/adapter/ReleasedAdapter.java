/*
 * Lists released titles with poster, title and score; the list starts null and is supplied later
 * through setReleases, which also refreshes the list view. Each getView reuses the
 * ReleasedViewHolder stored in the row tag, loads the poster via AppContext.imageLoader,
 * substitutes the androidUnknown string for an empty title and hides the score when it is zero.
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

import com.m1905.mobilefree.R;
import com.m1905.mobilefree.act.AppContext;
import com.m1905.mobilefree.dao.EReleated.Releated;
import com.m1905.mobilefree.util.StringUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class ReleasedAdapter extends BaseAdapter {
	private Context context;
	private List<Releated> releases;
	private LayoutInflater inflater;
	private DisplayImageOptions displayOptions;

	public ReleasedAdapter(Context context) {
		super();
		inflater = LayoutInflater.from(context);
		this.context = context;
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_list_4_3)
				.showImageForEmptyUri(R.drawable.default_list_4_3)
				.showImageOnFail(R.drawable.default_list_4_3).cacheInMemory(false).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true).build();
	}

	/**
	 * Replaces the whole list by reference and notifies observers so the view redraws; passing
	 * null empties the list because getCount then reports 0.
	 */
	public void setReleases(List<Releated> releases) {
		this.releases = releases;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Null-safe so the list view can be attached before setReleases; with a count of 0,
		// getItem and getView are not asked for rows.
		return releases == null ? 0 : releases.size();
	}

	@Override
	public Object getItem(int i) {
		return releases.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReleasedViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_released, null);
			viewHolder = new ReleasedViewHolder(this);
			viewHolder.thumbView = (ImageView) convertView
					.findViewById(R.id.imageview_image);
			viewHolder.titleView = (TextView) convertView
					.findViewById(R.id.textview_released_title);
			viewHolder.scoreView = (TextView) convertView
					.findViewById(R.id.textview_score);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ReleasedViewHolder) convertView.getTag();
		}
		Releated release = (Releated) getItem(position);
		AppContext.imageLoader.displayImage(release.getImg(), viewHolder.thumbView,
				displayOptions);
		String title_default = context.getString(R.string.androidUnknown);
		String title = release.getTitle();
		if (StringUtils.isEmpty(title)) {
			title = title_default;
		}
		viewHolder.titleView.setText(title);

		viewHolder.scoreView.setText(StringUtils.formatScore(release.getScore()));

		// Both branches set visibility because rows are recycled: a row hidden for a zero score
		// must be shown again when reused for a scored title.
		if (release.getScore() == 0) {
			viewHolder.scoreView.setVisibility(View.GONE);
		} else {
			viewHolder.scoreView.setVisibility(View.VISIBLE);
		}

		return convertView;
	}
}
