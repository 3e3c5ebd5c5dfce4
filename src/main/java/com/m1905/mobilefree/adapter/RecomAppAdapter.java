/*
 * Lists recommended apps by filling each recycled row with the app's thumbnail, title and
 * description, and wiring its open button. getView reuses the RecomAppViewHolder kept in the row
 * tag, loads the thumbnail through the shared AppContext.imageLoader, and stores the app on the
 * button so RecomAppClickListener can read it when tapped. The list handed to the constructor is
 * read directly on every call.
 */
package com.m1905.mobilefree.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.m1905.mobilefree.R;
import com.m1905.mobilefree.act.AppContext;
import com.m1905.mobilefree.dao.RecomApp;

import java.util.List;

/**
 * 推荐应用
 */
public class RecomAppAdapter extends BaseAdapter {
	private List<RecomApp> apps;
	/**
	 * Package-visible because RecomAppClickListener starts its view intent through this context.
	 */
	Context context;
	private LayoutInflater inflater;
	private DisplayImageOptions displayOptions;

	public RecomAppAdapter(List<RecomApp> apps, Context context) {
		super();
		this.apps = apps;
		this.context = context;
		inflater = LayoutInflater.from(context);
		// Loading, empty-URI and failed images all show default_list_app; images are cached on
		// disk only, decoded as RGB_565, and the view is reset before each load so a recycled row
		// does not keep showing the previous app's icon.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_list_app)
				.showImageForEmptyUri(R.drawable.default_list_app)
				.showImageOnFail(R.drawable.default_list_app).cacheInMemory(false).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true).build();
	}

	public RecomApp getApp(int position) {
		return apps.get(position);
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return getApp(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecomAppViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_recom_app, null);
			viewHolder = new RecomAppViewHolder(this);
			viewHolder.thumbView = (ImageView) convertView
					.findViewById(R.id.imageview_thumb);
			viewHolder.titleView = (TextView) convertView
					.findViewById(R.id.textview_title);
			viewHolder.contentView = (TextView) convertView
					.findViewById(R.id.textview_content);
			viewHolder.actionButton = (Button) convertView
					.findViewById(R.id.button_open);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (RecomAppViewHolder) convertView.getTag();
		}
		RecomApp app = getApp(position);
		AppContext.imageLoader.displayImage(app.getThumb(), viewHolder.thumbView,
				displayOptions);
		viewHolder.titleView.setText(app.getTitle());
		viewHolder.contentView.setText(app.getContent());
		// The tag carries the current app to the click listener and is overwritten on each bind,
		// so a recycled button opens the app now shown in its row.
		viewHolder.actionButton.setTag(app);
		viewHolder.actionButton.setOnClickListener(new RecomAppClickListener(this));
		return convertView;
	}
}
