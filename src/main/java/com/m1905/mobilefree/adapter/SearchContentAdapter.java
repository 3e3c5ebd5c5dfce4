/*
 * Lists full search results: each row shows poster, keyword-highlighted title, score, actors and
 * genres, plus an action button whose label and colour depend on the result type. getView reuses
 * the SearchContentViewHolder kept in the row tag, rebinds every field on each call because rows
 * are recycled, and attaches a fresh SearchContentClickListener holding that row's result so the
 * button opens FilmDetailsAct for it. setKeyword must have stored a keyword before rows are drawn,
 * since the title highlight passes it to String.replace.
 */
package com.m1905.mobilefree.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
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
import com.m1905.mobilefree.dao.SearchContent;
import com.m1905.mobilefree.util.StringUtils;

import java.util.List;

public class SearchContentAdapter extends BaseAdapter {
    /**
     * Package-visible so SearchContentClickListener can start FilmDetailsAct from it.
     */
    Context context;
    private List<SearchContent> contents;
    private DisplayImageOptions displayOptions;
    private String keyword;

    public SearchContentAdapter(Context context, List<SearchContent> contents) {
        super();
        this.context = context;
        this.contents = contents;
        // Loading, empty and failed images all show default_list_4_3; disk-only cache, RGB_565,
        // and the view is reset before each load.
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_list_4_3).showImageForEmptyUri(R.drawable.default_list_4_3).showImageOnFail(R.drawable.default_list_4_3).cacheInMemory(false).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true).build();
    }

    public void setKeyword(String s) {
        keyword = s;
    }

    public int getCount() {
        return contents.size();
    }

    public Object getItem(int i) {
        return contents.get(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(int i, View view, ViewGroup parent) {
        SearchContentViewHolder viewHolder;
        View contentView = view;
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.item_search_content, null);
            viewHolder = new SearchContentViewHolder(this);
            viewHolder.thumbView = (ImageView) contentView.findViewById(R.id.image_upload_video_thumb);
            viewHolder.titleView = (TextView) contentView.findViewById(R.id.textview_upload_video_title);
            viewHolder.scoreView = (TextView) contentView.findViewById(R.id.textview_search_score);
            viewHolder.actorView = (TextView) contentView.findViewById(R.id.textview_actor);
            viewHolder.typeView = (TextView) contentView.findViewById(R.id.textview_type);
            viewHolder.actionButton = (Button) contentView.findViewById(R.id.button_search_content_action);
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (SearchContentViewHolder) contentView.getTag();
        }
        SearchContent content = (SearchContent) getItem(i);
        int type = content.getType();
        // Type 1 gets a blue "查看" button; type 7 and every other type get the same orange "观看"
        // button.
        if (type == 1) {
            viewHolder.actionButton.setText("查看");
            viewHolder.actionButton.setBackgroundResource(R.drawable.append_blue);
        } else if (type == 7) {
            viewHolder.actionButton.setText("观看");
            viewHolder.actionButton.setBackgroundResource(R.drawable.film_btn_orange);
        } else {
            viewHolder.actionButton.setText("观看");
            viewHolder.actionButton.setBackgroundResource(R.drawable.film_btn_orange);
        }
        AppContext.imageLoader.displayImage(content.getImg(), viewHolder.thumbView, displayOptions);
        String unknown = context.getString(R.string.androidUnknown);
        if (StringUtils.isEmpty(content.getTitle())) {
        }
        // Every literal occurrence of the keyword is wrapped in an orange font tag before HTML
        // parsing, e.g. keyword "Star" in "Star Trek" renders "Star" orange.
        viewHolder.titleView.setText(Html.fromHtml(content.getTitle().replace(keyword, "<font color='#FFA634'>" + keyword + "</font>")));
        viewHolder.scoreView.setText(StringUtils.formatScore(content.getSorce()));
        // A zero score hides the score view; any other value shows it again, undoing a hide left
        // over from a recycled row.
        if (content.getSorce() == 0) {
            viewHolder.scoreView.setVisibility(View.GONE);
        } else {
            viewHolder.scoreView.setVisibility(View.VISIBLE);
        }
        String actor = content.getActor();
        // Commas become slashes before the empty check, e.g. "A,B" shows as " A/B"; an empty actor
        // string falls back to androidUnknown.
        actor = actor.replaceAll(",", "/");
        if (StringUtils.isEmpty(actor)) {
            actor = unknown;
        }
        viewHolder.actorView.setText(" " + actor);
        String region = content.getClime();
        if (!StringUtils.isEmpty(region)) {
        }
        String genres = content.getMtype();
        if (!StringUtils.isEmpty(genres)) {
            // Trims, then joins runs of whitespace with slashes, e.g. " Drama  Comedy " becomes
            // "Drama/Comedy".
            genres = genres.trim().replaceAll("\\s+", "/");
        } else {
            genres = unknown;
        }
        viewHolder.typeView.setText(" " + genres);
        viewHolder.actionButton.setTag(content);
        viewHolder.actionButton.setOnClickListener(new SearchContentClickListener(this, content));
        return contentView;
    }
}
