/*
 * Lists topic specials as full-width images with titles, loaded page by page: setSpecials installs
 * the first list and appendSpecials adds later pages into that same list object. The page field
 * remembers the last appended page so a repeated page is ignored. getView stretches each image to
 * the screen width and loads it through AppContext.imageLoader.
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
import com.m1905.mobilefree.dao.ETopics.TopicsData.TopicsSpecial;
import com.m1905.mobilefree.util.AppUtils;

import java.util.List;

public class TopicSpecialAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<TopicsSpecial> specials;
	private DisplayImageOptions displayOptions;

	/**
	 * Last page appended; starts at 0, so an appendSpecials call for page 0 adds nothing.
	 */
	private int page;

	public TopicSpecialAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_list_16_9)
				.showImageOnLoading(R.drawable.default_list_16_9)
				.showImageOnFail(R.drawable.default_list_16_9).cacheInMemory(true).cacheOnDisk(true).resetViewBeforeLoading(true)
				.considerExifParams(true).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public TopicsSpecial getSpecial(int position) {
		return specials.get(position);
	}

	/**
	 * Stores the list by reference without resetting page, and notifies the view to redraw.
	 */
	public void setSpecials(List<TopicsSpecial> specials) {
		this.specials = specials;
		notifyDataSetChanged();
	}

	/**
	 * setSpecials must have supplied a non-null list first; a repeated call for the same page,
	 * e.g. a second load of page 2, is dropped.
	 */
	public void appendSpecials(List<TopicsSpecial> specials, int page) {
		if (this.page != page) {
			this.page = page;
			this.specials.addAll(specials);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// Reports 0 until setSpecials runs, so rows are not requested from a null list.
		return specials != null ? specials.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getSpecial(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageTextHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_image_text, parent,
					false);
			viewHolder = new ImageTextHolder();
			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.imageview_thumb);
			viewHolder.textView = (TextView) convertView
					.findViewById(R.id.textview_title);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ImageTextHolder) convertView.getTag();
		}
		TopicsSpecial special = getSpecial(position);
		ViewGroup.LayoutParams imageParams = viewHolder.imageView
				.getLayoutParams();
		// Width is the screen width minus 26dp and height a fixed fraction of it; e.g. 1078px wide
		// with dpToPx returning 78 gives width 1000 and height (int)(0.56287426*1000) = 562.
		imageParams.width = AppUtils.getScreenWidth(context)
				- AppUtils.dpToPx(context, 26F);
		imageParams.height = (int) (0.56287426F * imageParams.width);
		viewHolder.imageView.setLayoutParams(imageParams);
		AppContext.imageLoader.displayImage(special.getImg(), viewHolder.imageView,
				displayOptions);
		viewHolder.textView.setText(special.getTitle());
		return convertView;
	}

}
