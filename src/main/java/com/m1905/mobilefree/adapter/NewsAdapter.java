/*
 * Backs a news list whose rows are inflated from item_news and recycled through a ListItemHolder
 * tag. Each row shows the item's title, its image loaded through the shared image loader, and a
 * badge that appears only for news of type 3 or 4.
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
import com.m1905.mobilefree.dao.News;

import java.util.List;

/**
 * NEWS实体适配器.
 */
public class NewsAdapter extends BaseAdapter {

	private List<News> news;
	private Context context;
	private LayoutInflater inflater;
	private DisplayImageOptions options;

	public NewsAdapter(List<News> news, Context context) {
		this.news = news;
		this.context = context;
		this.inflater = LayoutInflater.from(context);

		// Uses the default_news placeholder for loading, an empty URI and failure, with disk
		// caching only, RGB_565 decoding and a view reset before each load.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_news)
				.showImageForEmptyUri(R.drawable.default_news)
				.showImageOnFail(R.drawable.default_news).cacheInMemory(false).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true).build();
	}

	/**
	 * No bounds or null checks; positions come from the list view and stay below getCount.
	 */
	public News getNewsAt(int position) {
		return news.get(position);
	}

	@Override
	public int getCount() {
		return news.size();
	}

	@Override
	public Object getItem(int position) {
		return getNewsAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemHolder holder;
		if (convertView == null) {
			// The holder is created before inflation but only filled and attached to the new row
			// once it exists.
			holder = new ListItemHolder(this);
			convertView = inflater.inflate(R.layout.item_news, null);
			holder.thumbView = (ImageView) convertView
					.findViewById(R.id.item_news_img);
			holder.posterView = (ImageView) convertView
					.findViewById(R.id.item_news_badge);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.item_news_title);
			convertView.setTag(holder);
		} else {
			holder = (ListItemHolder) convertView.getTag();
		}

		News n = getNewsAt(position);
		// The title is set as it is, with no placeholder for empty text.
		holder.titleView.setText(n.getTitle());
		AppContext.imageLoader.displayImage(n.getImg(), holder.thumbView, options);
		// Types 3 and 4 are the only ones that show the badge; other types hide it with INVISIBLE,
		// so it still takes its space.
		if (n.getType() == 3 || n.getType() == 4) {
			holder.posterView.setVisibility(View.VISIBLE);
		} else {
			holder.posterView.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

}
