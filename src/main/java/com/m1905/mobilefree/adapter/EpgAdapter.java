/*
 * Lists programme-guide entries for a live channel and highlights the entry now playing. Text
 * colors are read from resources once in the constructor, and each row is rebound from its Epg on
 * every call through a recycled EpgHolder.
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
import com.m1905.mobilefree.dao.Epg;
import com.m1905.mobilefree.util.AppUtils;

import java.util.List;

public class EpgAdapter extends BaseAdapter {

    private List<Epg> epgs;
    private LayoutInflater inflater;
    private int playingColor;
    private int normalColor;

    public EpgAdapter(List<Epg> epgs, Context context) {
        this.epgs = epgs;
        this.inflater = LayoutInflater.from(context);
        // Resolved once here so getView does no resource lookups per row.
        playingColor = context.getResources().getColor(R.color.playing_color);
        normalColor = context.getResources().getColor(R.color.epg_color);
    }

    public Epg getEpg(int postion) {
        return epgs.get(postion);
    }

    @Override
    public int getCount() {
        return epgs.size();
    }

    @Override
    public Object getItem(int position) {
        return getEpg(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EpgHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_live_play_epg_item,null);
            holder = new EpgHolder(this);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.liveIcon = (ImageView) convertView.findViewById(R.id.img_play);
            holder.statusView = (TextView) convertView.findViewById(R.id.tv_epg_status);
            convertView.setTag(holder);
        } else {
            holder = (EpgHolder) convertView.getTag();
        }

        Epg epg = getEpg(position);
        holder.timeView.setText(epg.getTime());
        holder.titleView.setText(epg.getTitle());
        // The live icon is hidden on every row, and the status label always uses the playing color
        // whatever its text.
        holder.liveIcon.setVisibility(View.GONE);
        holder.statusView.setTextColor(playingColor);
        // A playing entry gets the playing color and the live label. Every other entry resets to
        // the normal color, which a recycled row needs after it has shown a playing entry.
        if (epg.isPlaying()) {
            holder.timeView.setTextColor(playingColor);
            holder.titleView.setTextColor(playingColor);
            holder.statusView.setText("正在直播");
            holder.statusView.setVisibility(View.VISIBLE);
        } else {
            holder.timeView.setTextColor(normalColor);
            holder.titleView.setTextColor(normalColor);
            // The replay label appears only when title, content id and type are all non-empty;
            // type is turned into a string by concatenation before the check. Otherwise the label
            // is hidden so a recycled row does not keep an old one.
            if (AppUtils.isEmpty(epg.getTitle()) || AppUtils.isEmpty(epg.getContentid()) || AppUtils.isEmpty(epg.getType()+"")) {
                holder.statusView.setVisibility(View.GONE);
            } else {
                holder.statusView.setText("立即回看");
                holder.statusView.setVisibility(View.VISIBLE);
            }

        }

        return convertView;
    }
}
