/*
 * Backs an options menu whose labels and icons depend on a mode. setMode picks a string array and
 * a parallel icon array, then redraws. getView shows each label with its icon above the text.
 * Until setMode is called, the adapter has no items.
 */
package com.m1905.mobilefree.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.m1905.mobilefree.R;

/** 选项适配器 **/
public class OptionAdapter extends BaseAdapter {

	private String[] list;
	private Context context;

	public OptionAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Parallel to list: getView reads icons at each label position, so each string array must have
	 * no more entries than its icon array (4 in mode 1, 2 otherwise).
	 */
	private int[] icons;

	/** 设置选项模式 **/
	public void setMode(int mode) {
		// Mode 1 selects the four-icon set; any other value, including 0, gets the two-icon set.
		switch (mode) {
		case 1:
			this.icons = new int[] { R.drawable.ic_option_wannasee,
					R.drawable.ic_option_collect, R.drawable.ic_option_reward,
					R.drawable.ic_option_comment };
			this.list = context.getResources().getStringArray(
					R.array.ArrayMovieOption);
			break;
		default:
			this.icons = new int[] { R.drawable.ic_option_wannasee,
					R.drawable.ic_option_collect };
			this.list = context.getResources().getStringArray(
					R.array.ArrayDownloadOption);
			break;
		}
		this.notifyDataSetChanged();
	}

	public String getLabel(int position) {
		return list[position];
	}

	@Override
	public int getCount() {
		return (list == null) ? 0 : list.length;
	}

	@Override
	public Object getItem(int position) {
		return getLabel(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart; use the position instead.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh view is inflated for every row and convertView is ignored, so rows are never
		// recycled.
		View view = LayoutInflater.from(context).inflate(R.layout.item_option,
				null);
		TextView txtLabel = (TextView) view.findViewById(R.id.item_option);
		txtLabel.setText(getLabel(position));
		// The icon goes in the top compound-drawable slot of the label, drawn at its intrinsic
		// size.
		txtLabel.setCompoundDrawablesWithIntrinsicBounds(0, icons[position], 0,
				0);
		return view;
	}

}
