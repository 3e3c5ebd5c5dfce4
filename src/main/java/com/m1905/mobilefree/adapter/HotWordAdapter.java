/*
 * Shows hot words as single-line text rows. Each row view is reused through a HotWordViewHolder
 * stored in the view's tag, so getView looks up the title view only when it inflates a new row.
 */
package com.m1905.mobilefree.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.m1905.mobilefree.R;
import com.m1905.mobilefree.dao.HotWords;

import java.util.List;

public class HotWordAdapter extends BaseAdapter {

	private Context context;

	/**
	 * Held by reference and must not be null; getCount reads its size directly.
	 */
	private List<HotWords> hotWords;

	public HotWordAdapter(Context context, List<HotWords> hotWords) {
		this.context = context;

		this.hotWords = hotWords;
	}

	@Override
	public int getCount() {
		return hotWords.size();
	}

	@Override
	public Object getItem(int position) {
		return hotWords.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		HotWordViewHolder viewHolder = null;

		if (convertView == null) {
			// A row is inflated only when no recycled view is offered; otherwise the tag returns
			// the cached TextView.
			convertView = LayoutInflater.from(context).inflate(R.layout.lv_hotword_item, null);

			viewHolder = new HotWordViewHolder(this);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_hotword);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HotWordViewHolder) convertView.getTag();
		}

		HotWords hotWord = (HotWords) getItem(position);
		viewHolder.titleView.setText(hotWord.getTitle());
		return convertView;
	}


}
