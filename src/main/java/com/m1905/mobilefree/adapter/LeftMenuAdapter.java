/*
 * Backs a side menu built from a list of LeftMenuChild entries and marks one entry as selected by
 * its menu code. getView builds a drawable name from each entry's code and resolves it at run
 * time. It shows a checkmark only on the row whose code equals selectedCode. setSelectedCode
 * changes that code and redraws, so the checkmark moves.
 */
package com.m1905.mobilefree.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.m1905.mobilefree.R;
import com.m1905.mobilefree.dao.LeftMenuChild;

import java.util.List;

public class LeftMenuAdapter extends BaseAdapter {

	private Context context;
	private List<LeftMenuChild> items;
	/**
	 * Starts as "topics", so the entry with that code is marked before any selection is made.
	 */
	private String selectedCode = "topics";

	public LeftMenuAdapter(Context context, List<LeftMenuChild> items) {
		this.context = context;
		this.items = items;
	}

	public LeftMenuChild getItemAt(int position) {
		return items.get(position);
	}

	public String getSelectedCode() {
		return selectedCode;
	}

	/**
	 * Expects a non-null code, because getView calls equals on it for every row.
	 */
	public void setSelectedCode(String selectedCode) {
		this.selectedCode = selectedCode;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MenuViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_left, null);
			holder = new MenuViewHolder(this);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.item_left_icon);
			holder.title = (TextView) convertView
					.findViewById(R.id.item_left_title);
			holder.checkmark = (ImageView) convertView
					.findViewById(R.id.item_left_hl);
			convertView.setTag(holder);
		} else {
			holder = (MenuViewHolder) convertView.getTag();
		}

		LeftMenuChild item = getItemAt(position);

		String resName = item.getMenuChildCode();

		// The icon is looked up by name: code "topics", for example, gives
		// icon_menu_topics_normal, a drawable resolved against a hard-coded package name.
		String iconResName = "icon_menu_" + resName + "_normal";
		int iconResId = context.getResources().getIdentifier(iconResName,
				"drawable", "com.m1905.movievip.mobile");
		// getIdentifier returns 0 when no such drawable exists. In that case the icon is cleared,
		// so a recycled row does not keep the previous entry's icon.
		if (iconResId > 0) {
			holder.icon.setImageResource(iconResId);
		} else {
			holder.icon.setImageBitmap(null);
		}
		holder.title.setText(item.getMenuChildName());

		// selectedCode is the receiver of equals, so an item with a null code simply compares
		// unequal and shows no checkmark.
		if (selectedCode.equals(resName)) {
			holder.checkmark.setVisibility(View.VISIBLE);
		} else {
			holder.checkmark.setVisibility(View.GONE);
		}

		return convertView;
	}

}
