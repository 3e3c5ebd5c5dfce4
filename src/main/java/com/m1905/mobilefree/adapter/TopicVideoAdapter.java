/*
 * Lists a topic's videos as thumbnail-and-title rows over the list given to the constructor.
 * getView inflates item_topic_video only for a fresh row, otherwise reuses the
 * TopicVideoViewHolder in the row tag, then loads the thumbnail via AppContext.imageLoader and
 * sets the title.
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
import com.m1905.mobilefree.dao.TopicDetail.Video;
import com.m1905.mobilefree.util.AppUtils;

import java.util.List;

public class TopicVideoAdapter extends BaseAdapter {
	private Context context;
	private List<Video> videos;
	private DisplayImageOptions displayOptions;

	public TopicVideoAdapter(Context context, List<Video> videos) {
		this.context = context;
		this.videos = videos;
		// default_list_16_10 is shown while loading, for an empty URI and on failure; images go to
		// the disk cache only, decode as RGB_565, and the view is cleared before each load so
		// recycled rows drop stale images.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_list_16_10)
				.showImageForEmptyUri(R.drawable.default_list_16_10)
				.showImageOnFail(R.drawable.default_list_16_10).cacheInMemory(false).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true).build();
	}

	public Video getVideo(int position) {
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
		// The position is the id, so ids move when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TopicVideoViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_topic_video, null);
			viewHolder = new TopicVideoViewHolder(this);
			viewHolder.thumbView = (ImageView) convertView
					.findViewById(R.id.imageview_thumb);
			viewHolder.titleView = (TextView) convertView
					.findViewById(R.id.textview_title);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (TopicVideoViewHolder) convertView.getTag();
		}
		Video video = getVideo(position);
		AppContext.imageLoader.displayImage(video.getImg(), viewHolder.thumbView,
				displayOptions);
		// An empty title becomes "未知生物", so the text is replaced on every bind.
		viewHolder.titleView.setText(AppUtils.isEmpty(video.getTitle()) ? "未知生物"
				: video.getTitle());

		return convertView;
	}

}
