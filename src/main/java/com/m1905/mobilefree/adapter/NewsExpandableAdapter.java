/*
 * Shows news items grouped by date in an ExpandableListView, with one group per ENews and one
 * child per News in that group's list. Group and child rows are reused through holders kept in
 * each view's tag. The first group's header row is hidden, and later headers show the group date
 * shortened to month and day. expandAll opens every group through the list view passed to the
 * constructor.
 */
package com.m1905.mobilefree.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.m1905.mobilefree.R;
import com.m1905.mobilefree.act.AppContext;
import com.m1905.mobilefree.dao.ENews;
import com.m1905.mobilefree.dao.News;
import com.m1905.mobilefree.util.Logger;

import java.util.List;

public class NewsExpandableAdapter extends BaseExpandableListAdapter {

	private LayoutInflater inflater;

	private ExpandableListView listView;

	private List<ENews> groups;

	private DisplayImageOptions imageOptions;

	public NewsExpandableAdapter(Context context, List<ENews> array, ExpandableListView listView) {
		// With a null context nothing is stored, so groups stays null and both count methods
		// report zero.
		if (context != null) {
			inflater = LayoutInflater.from(context);
			this.groups = array;
			this.listView = listView;

			this.imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_video_news_item_thumb)
					.showImageForEmptyUri(R.drawable.ic_video_news_item_thumb).showImageOnFail(R.drawable.ic_video_news_item_thumb).cacheInMemory(false).cacheOnDisk(true)
					.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true).build();
		}
	}

	/**
	 * Splits on dashes; with at least three parts, the second and third become month and day with
	 * suffix characters appended. Shorter input is returned unchanged, and a null date would throw
	 * on split.
	 */
	private String formatDate(String date) {
		String formatDate = date;
		String[] dates = date.split("-");
		if (dates.length > 2) {
			formatDate = dates[1] + "月" + dates[2] + "日";
		}
		return formatDate;
	}

	public ENews getNewsGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	public News getNews(int groupPosition, int childPosition) {
		return groups.get(groupPosition).getNewsList().get(childPosition);
	}

	/**
	 * Expands each group index through the stored list view, so the constructor must have received
	 * both the groups and the list view.
	 */
	public void expandAll() {
		for (int i = 0; i < groups.size(); i++) {
			listView.expandGroup(i);
		}
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getNews(groupPosition, childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are positions, which fits hasStableIds returning false.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		NewsChildViewHolder viewHolder = null;

		if (convertView == null) {
			viewHolder = new NewsChildViewHolder(this);
			convertView = inflater.inflate(R.layout.elv_child_item, null);
			viewHolder.thumb = (ImageView) convertView.findViewById(R.id.iv_news_thumb);
			viewHolder.badge = (ImageView) convertView.findViewById(R.id.iv_badge);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_news_view);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (NewsChildViewHolder) convertView.getTag();
		}

		News news = getNews(groupPosition, childPosition);
		viewHolder.titleView.setText(news.getTitle());
		AppContext.imageLoader.displayImage(news.getImg(), viewHolder.thumb, imageOptions);
		// Types 3 and 4 show the badge; INVISIBLE keeps the badge's layout space for the other
		// types.
		if (news.getType() == 3 || news.getType() == 4) {
			viewHolder.badge.setVisibility(View.VISIBLE);
		} else {
			viewHolder.badge.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Assumes each group's news list is non-null.
		return groups == null ? 0 : groups.get(groupPosition).getNewsList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getNewsGroup(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups == null ? 0 : groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		NewsGroupViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new NewsGroupViewHolder(this);
			convertView = inflater.inflate(R.layout.elv_group_date, null);
			viewHolder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (NewsGroupViewHolder) convertView.getTag();
		}

		// The first group's header is hidden, so its items appear without a date row.
		if (groupPosition == 0) {
			// Both the row and its date view are hidden here and restored in the else branch,
			// since a recycled header from group 0 may be reused for another group.
			convertView.setVisibility(View.GONE);
			viewHolder.dateView.setVisibility(View.GONE);
		} else {
			convertView.setVisibility(View.VISIBLE);
			viewHolder.dateView.setVisibility(View.VISIBLE);

			ENews news = getNewsGroup(groupPosition);
			if (news != null) {
				// Logs the raw date before it is formatted.
				Logger.logError(news.getDate());
				viewHolder.dateView.setText(formatDate(news.getDate()));
			}
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
