/*
 * Shows short videos as rows of thumbnail, mm:ss duration and title over the list given to the
 * constructor. getView resizes each thumbnail from the current screen width, then loads the image
 * through AppContext.imageLoader and formats the duration with a UTC SimpleDateFormat built once
 * per adapter.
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
import com.m1905.mobilefree.dao.EShortVideo.ShortVideo;
import com.m1905.mobilefree.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 短视频，列表适配器
 */
public class ShortVideoAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private SimpleDateFormat timeFormat;
	private List<ShortVideo.Video> videos;
	private DisplayImageOptions displayOptions;
	private Context context;

	public ShortVideoAdapter(Context context, List<ShortVideo.Video> videos) {
		this.context = context;
		this.videos = videos;
		inflater = LayoutInflater.from(context);
		// UTC keeps the formatter from adding the device's time-zone offset to what is a duration;
		// with only mm:ss, 3725 seconds shows as 02:05 because the hour is dropped.
		timeFormat = new SimpleDateFormat("mm:ss");
		timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		// Caches images in memory and on disk and scales them to exactly fill the resized view,
		// with default_list_2_1 as the placeholder for loading, empty and failed images.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_list_2_1)
				.showImageOnLoading(R.drawable.default_list_2_1)
				.showImageOnFail(R.drawable.default_list_2_1)
				.cacheInMemory(true).cacheOnDisk(true).resetViewBeforeLoading(true)
				.considerExifParams(true).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		return videos.size();
	}

	@Override
	public Object getItem(int position) {
		return videos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShortVideoViewHolder viewHolder;
		if (convertView == null) {
			// Inflating against the parent without attaching keeps the row's root layout
			// attributes while the list view adds the row itself.
			convertView = inflater.inflate(R.layout.item_short_video, parent,false);
			viewHolder = new ShortVideoViewHolder();
			viewHolder.thumbView = (ImageView) convertView.findViewById(R.id.imageview_video_thumb);
			viewHolder.durationView = (TextView) convertView.findViewById(R.id.textview_duration);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.textview_video_title);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ShortVideoViewHolder) convertView.getTag();
		}

		ViewGroup.LayoutParams thumbParams = viewHolder.thumbView.getLayoutParams();
		// Half of the screen width left after 35dp; e.g. 1080px wide with dpToPx returning 105
		// gives (1080-105)/2 = 487 and height (int)(0.5276074*487) = 256.
		thumbParams.width = (AppUtils.getScreenWidth(context) - AppUtils.dpToPx(context, 35F)) / 2;
		thumbParams.height = (int) (0.5276074F * thumbParams.width);
		viewHolder.thumbView.setLayoutParams(thumbParams);

		ShortVideo.Video video = (ShortVideo.Video) getItem(position);
		AppContext.imageLoader.displayImage(video.getImg(), viewHolder.thumbView, displayOptions);
		// getTime is treated as seconds and scaled to milliseconds, e.g. 125 becomes 125000 ms and
		// shows "02:05".
		viewHolder.durationView.setText(timeFormat.format(new Date(video.getTime() * 1000)));
		viewHolder.titleView.setText(video.getTitle());
		return convertView;
	}

}
