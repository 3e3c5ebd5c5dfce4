/*
 * Lists search suggestions, drawing each title as HTML with every occurrence of the current
 * keyword wrapped in an orange font tag. setKeyword only stores the text, so rows already on
 * screen keep the old highlight until they are redrawn.
 */
package com.m1905.mobilefree.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.m1905.mobilefree.R;
import com.m1905.mobilefree.dao.Search;

import java.util.List;

public class SearchAdapter extends BaseAdapter {
    private Context context;
    private String keyword = "";
    private List<Search> searches;

    public SearchAdapter(Context context, List<Search> searches) {
        super();
        this.context = context;
        this.searches = searches;
    }

    public void setKeyword(String s) {
        keyword = s;
    }

    public int getCount() {
        return searches.size();
    }

    public Object getItem(int i) {
        return searches.get(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(final int position, View view, ViewGroup parent) {
        SearchViewHolder viewHolder;
        View contentView = view;
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.item_search, null);
            viewHolder = new SearchViewHolder(this);
            viewHolder.titleView = (TextView) contentView.findViewById(R.id.textview_search_title);
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (SearchViewHolder) contentView.getTag();
        }
        Search content = (Search) getItem(position);
        // String.replace is literal and case-sensitive: for keyword "cat" the title "cat Catalog"
        // becomes "<font color='#FFA634'>cat</font> Catalog", and Html.fromHtml renders only the
        // first word orange.
        viewHolder.titleView.setText(Html.fromHtml(content.getTitle().replace(keyword, "<font color='#FFA634'>" + keyword + "</font>")));
        return contentView;
    }


}
