/*
 * Feeds an ExpandableListView with spending records grouped by a time label: each ETimeConsume is
 * a group row and its Consume list supplies the child rows. Group and child rows are inflated once
 * and then recycled through holder objects stored in the view tag. Each group row's arrow gets a
 * GroupToggleListener, which reaches back through the listView field to expand or collapse that
 * group. notifyDataSetChanged also re-expands the first group after every data change.
 */
package com.m1905.mobilefree.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.m1905.mobilefree.R;
import com.m1905.mobilefree.dao.Consume;
import com.m1905.mobilefree.dao.ETimeConsume;

import java.util.List;

public class ConsumeExpandableAdapter  extends BaseExpandableListAdapter {

	private Context context;
	private List<ETimeConsume> groups;
	/**
	 * Package-private so GroupToggleListener can expand or collapse groups through it.
	 */
	ExpandableListView listView;
	
	public ConsumeExpandableAdapter(Context context, List<ETimeConsume> groups, ExpandableListView listView) {
		this.context = context;
		this.groups = groups;
		this.listView = listView;
	}
	
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		
		return groups.get(groupPosition).getConsumes().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		
		// Ids are child positions, so they are unique only within one group.
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ConsumeHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.consume_child_item, null);
			holder = new ConsumeHolder(this);
			holder.container = (LinearLayout) convertView.findViewById(R.id.container);
			holder.idView = (TextView) convertView.findViewById(R.id.id);
			holder.noteView = (TextView) convertView.findViewById(R.id.note);
			holder.amountView = (TextView) convertView.findViewById(R.id.amount);
			convertView.setTag(holder);
		} else {
			holder = (ConsumeHolder) convertView.getTag();
		}
		
		Consume consume = (Consume) getChild(groupPosition, childPosition);
		// Only the first child of each group shows the container block, and later children hide it
		// with GONE; both branches run because a recycled row may still carry either state.
		if (childPosition == 0) {
			holder.container.setVisibility(View.VISIBLE);
		} else {
			holder.container.setVisibility(View.GONE);
		}
		holder.idView.setText(String.valueOf(consume.getId()));
		holder.noteView.setText(consume.getNote());
		// Zero takes this branch and shows with a plus sign. For a negative amount the minus sign
		// comes from the literal and Math.abs strips the number's own sign, so -25 does not show
		// as -￥-25.
		if (consume.getNumbre() >= 0) {
            holder.amountView.setTextColor(Color.parseColor("#ff6000"));
            holder.amountView.setText("+￥"+String.valueOf(consume.getNumbre()));
		} else {
		    holder.amountView.setTextColor(Color.parseColor("#62af50"));
			holder.amountView.setText("-￥"+String.valueOf(Math.abs(consume.getNumbre())));
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
	
		return groups.get(groupPosition).getConsumes().size();
	}

	@Override
	public Object getGroup(int groupPosition) {

		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.consume_group_item, null);
			holder = new GroupHolder(this);
			holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
			holder.titleView = (TextView) convertView.findViewById(R.id.info_title);
			holder.arrowView = (ImageView) convertView.findViewById(R.id.arrow);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}
		
		ETimeConsume item = (ETimeConsume) getGroup(groupPosition);
		holder.titleView.setText(item.getTime());
		
		// The arrow image follows the expanded flag passed in by the list, and each call binds a
		// new GroupToggleListener so its captured flag matches the state just drawn.
		if (isExpanded) {
			holder.arrowView.setImageResource(R.drawable.down);
		} else {
			holder.arrowView.setImageResource(R.drawable.right);
		}
		holder.arrowView.setOnClickListener(new GroupToggleListener(this, isExpanded, groupPosition));
		
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		
		return true;
	}
	
	@Override
	public void notifyDataSetChanged() {
		
		super.notifyDataSetChanged();
		// Runs after super so the list already sees the new groups. The loop acts only at index 0,
		// so when there are groups the first one is expanded and the rest keep their state, and
		// with no groups nothing happens.
		for (int i = 0; i < getGroupCount(); i++) {
			if (i==0) {
				listView.expandGroup(i);
			}
		}
	}
}
