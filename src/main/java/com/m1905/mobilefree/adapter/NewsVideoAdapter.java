/*
 * Backs a list of OtherFilmDetail.NewsVideo entries that is empty until setVideos supplies one.
 * getView reuses the item_advance_video row layout and keeps its views in a NewsVideoViewHolder
 * tag for recycling. Each row gets its poster from the shared image loader, a badge shown only for
 * type 7, and the title or the text_empty placeholder.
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
import com.m1905.mobilefree.dao.OtherFilmDetail;
import com.m1905.mobilefree.util.StringUtils;

import java.util.List;

/***************************************************************
 * 新闻适配器类
 */
public class NewsVideoAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<OtherFilmDetail.NewsVideo> videos;

	private Context context;
	private DisplayImageOptions options;

	public NewsVideoAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		// Every load uses default_horizontal for loading, an empty URI and failure; disk cache
		// only, RGB_565, and a reset before each load so recycled rows drop their old image.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_horizontal)
				.showImageForEmptyUri(R.drawable.default_horizontal)
				.showImageOnFail(R.drawable.default_horizontal).cacheInMemory(false).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true).build();

	}

	/**
	 * Keeps the list by reference and redraws; null makes getCount report no items.
	 */
	public void setVideos(List<OtherFilmDetail.NewsVideo> videos) {
		this.videos = videos;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (videos == null) ? 0 : videos.size();
	}

	@Override
	public Object getItem(int id) {
		// Only reached for positions below getCount, which is 0 while no list is set.
		return videos.get(id);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int id, View view, ViewGroup parent) {
		NewsVideoViewHolder holder;
		if (view == null) {
			// Shares the item_advance_video layout and its item_img, item_vip and item_txt ids.
			view = inflater.inflate(R.layout.item_advance_video, null);
			holder = new NewsVideoViewHolder(this);
			holder.poster = (ImageView) view.findViewById(R.id.item_img);
			holder.badge = (ImageView) view.findViewById(R.id.item_vip);
			holder.title = (TextView) view.findViewById(R.id.item_txt);
			view.setTag(holder);
		} else {
			holder = (NewsVideoViewHolder) view.getTag();
		}

		OtherFilmDetail.NewsVideo item = (OtherFilmDetail.NewsVideo) getItem(id);

		AppContext.imageLoader.displayImage(item.getImg(), holder.poster, options);

		// Only type 7 shows the badge; all other types use GONE, so the badge takes no space.
		if (item.getType() != 7)
			holder.badge.setVisibility(View.GONE);
		else
			holder.badge.setVisibility(View.VISIBLE);

		String title = item.getTitle();
		String desc = context.getString(R.string.text_empty);

		// An empty title falls back to the text_empty string resource.
		title = StringUtils.isEmpty(title) ? desc : title;
		holder.title.setText(title);

		return view;
	}

}
