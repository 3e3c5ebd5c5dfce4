/*
 * Adapts a list of HotWords to list rows that show a 1-based rank and a title. The first three
 * ranks get their own background colors and the rest share one. Rows are recycled through
 * convertView with a ViewHolder stored as the view's tag, so findViewById runs only when a row is
 * first inflated.
 */
package com.m1905.mobilefree.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.m1905.mobilefree.dao.HotWords;
import com.m1905.mobilefree.R;

import java.util.List;

public class HotWordsAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference and must be non-null, since getCount reads its size directly.
     */
    private List<HotWords> hotWords;

    public HotWordsAdapter(Context context, List<HotWords> hotWords) {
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
        // The position is used as the id, so ids follow row order rather than the items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A new row is inflated with a null parent, and its views are looked up once and cached in
        // the holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    2130903186, null);
            holder = new ViewHolder(this);
            holder.rankView = (TextView) convertView
                    .findViewById(R.id.search_hotwords_item_rank);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.search_hotwords_item_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HotWords data = (HotWords) getItem(position);

        // 前三名使用各自的排名底色，其余使用统一底色
        switch (position) {
            // Every branch sets a color, because a recycled row would otherwise keep the color
            // from its previous position.
            case 0:
                holder.rankView.setBackgroundColor(context.getResources().getColor(2131099752));
                break;

            case 1:
                holder.rankView.setBackgroundColor(context.getResources().getColor(2131099753));
                break;

            case 2:
                holder.rankView.setBackgroundColor(context.getResources().getColor(2131099750));
                break;

            default:
                holder.rankView.setBackgroundColor(context.getResources().getColor(2131099745));
                break;
        }

        // Ranks are 1-based: position 0 shows "1", position 3 shows "4".
        holder.rankView.setText((position + 1) + "");

        holder.titleView.setText(data.getTitle());

        return convertView;
    }
}
