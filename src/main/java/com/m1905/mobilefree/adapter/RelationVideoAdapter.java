/*
 * Shows related videos as thumbnail-and-title rows over the list given to the constructor. getView
 * inflates item_rel_video only when no recycled row is offered, then rebinds the cached
 * RelationVideoViewHolder views on every call, loading the image through the shared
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

import com.m1905.mobilefree.R;
import com.m1905.mobilefree.act.AppContext;
import com.m1905.mobilefree.dao.ERelationVideo.RelationVideo;
import com.m1905.mobilefree.util.AppUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class RelationVideoAdapter extends BaseAdapter {
	private Context context;
	private List<RelationVideo> videos;
	private DisplayImageOptions displayOptions;

	public RelationVideoAdapter(Context context, List<RelationVideo> videos) {
		this.context = context;
		this.videos = videos;
		// Uses default_list_16_10 for loading, empty and failed images, caches to disk but not
		// memory, and resets the view before each load so recycled rows do not show a stale
		// thumbnail.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_list_16_10)
				.showImageForEmptyUri(R.drawable.default_list_16_10)
				.showImageOnFail(R.drawable.default_list_16_10).cacheInMemory(false).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true).build();
	}

	public RelationVideo getVideo(int position) {
		return videos.get(position);
	}

	@Override
	public int getCount() {
		return videos.size();
	}

	@Override
	public Object getItem(int position) {
		return getVideo(position);
	}

	@Override
	public long getItemId(int position) {
		// Position is the id, so ids hold only until the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RelationVideoViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_rel_video, null);
			viewHolder = new RelationVideoViewHolder(this);
			viewHolder.thumbView = (ImageView) convertView
					.findViewById(R.id.imageview_thumb);
			viewHolder.titleView = (TextView) convertView
					.findViewById(R.id.textview_title);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (RelationVideoViewHolder) convertView.getTag();
		}
		RelationVideo video = getVideo(position);
		AppContext.imageLoader.displayImage(video.getImg(), viewHolder.thumbView,
				displayOptions);
		// Empty titles, as AppUtils.isEmpty judges them, fall back to "未知", so the title is
		// overwritten on every bind and a recycled row does not keep the previous video's text.
		viewHolder.titleView
				.setText(AppUtils.isEmpty(video.getTitle()) ? "未知" : video
						.getTitle());
		return convertView;
	}

}
