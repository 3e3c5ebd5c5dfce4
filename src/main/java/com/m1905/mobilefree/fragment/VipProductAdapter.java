/*
 * Lists VIP products as rows with a title, a formatted price and a radio button, and keeps one row
 * selected. Each button's id is its row position. checkedPosition records the checked id, and
 * RadioCheckListener keeps it in step with the owning fragment's selectedIndex.
 */
package com.m1905.mobilefree.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.m1905.mobilefree.R;
import com.m1905.mobilefree.dao.VipProduct;
import com.m1905.mobilefree.util.StringUtils;

import java.util.List;

class VipProductAdapter extends BaseAdapter {
	private List<VipProduct> products;
	/**
	 * The position of the checked row, or -1 before any row is checked.
	 */
	int checkedPosition = -1;
	final OpenVipFragment owner;

	public VipProductAdapter(OpenVipFragment fragment, List listVipProduct) {
		owner = fragment;
		this.products = listVipProduct;
	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids equal positions, matching the radio button ids set in getView.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(owner.getActivity()).inflate(
					R.layout.vip_package_item, null);
			viewHolder = new ViewHolder(this);
			viewHolder.titleView = (TextView) convertView
					.findViewById(R.id.pack_name);
			viewHolder.priceView = (TextView) convertView
					.findViewById(R.id.pack_price);
			viewHolder.radioButton = (RadioButton) convertView
					.findViewById(R.id.pack_select);
			viewHolder.radioButton.setId(position);
			// A fresh row starts checked if it matches the fragment's saved selection, and that
			// also seeds checkedPosition.
			if (position == owner.selectedIndex) {
				viewHolder.radioButton.setChecked(true);
				checkedPosition = position;
			}
			viewHolder.radioButton
					.setOnCheckedChangeListener(new RadioCheckListener(this));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			// The listener is removed before restoring the checked state. Otherwise setChecked on
			// a recycled button would run RadioCheckListener and uncheck the real selection.
			viewHolder.radioButton.setOnCheckedChangeListener(null);
			viewHolder.radioButton.setId(position);
			// Recycled rows take their state from checkedPosition, not from the view's old state,
			// so a reused view never shows a stale check.
			viewHolder.radioButton.setChecked(position == checkedPosition);
			viewHolder.radioButton
					.setOnCheckedChangeListener(new RadioCheckListener(this));
		}
		VipProduct product = (VipProduct) getItem(position);
		viewHolder.titleView.setText(product.getTitle() + " : ");
		viewHolder.priceView.setText("￥"
				+ StringUtils.formatPrice(product.getPrice()));
		return convertView;
	}
}
