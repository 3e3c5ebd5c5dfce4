/*
 * Backs a detail list with three fixed rows (film info, related films and a comment footer)
 * followed by one row per comment. Callers push data through the setters; the data setters call
 * notifyDataSetChanged, while the hide flags wait for the next redraw. getView inflates a fresh
 * layout for each row and hands it to a bind method. Taps on the related grid and the load-more
 * control become messages on the Handler passed in. A posted line-count check and two click
 * listeners share the description's collapse state through the toggle's selected flag.
 */
package com.m1905.mobilefree.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.m1905.mobilefree.R;
import com.m1905.mobilefree.act.AppContext;
import com.m1905.mobilefree.dao.EReleated;
import com.m1905.mobilefree.dao.FilmComment;
import com.m1905.mobilefree.dao.VipVideoDetail;
import com.m1905.mobilefree.dao.VodVideoDetail;
import com.m1905.mobilefree.ui.CircleImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class FilmDetailAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private DisplayImageOptions imageOptions;

    private Context context;

    /**
     * Takes precedence over vodDetail in bindFilmInfo when both are set.
     */
    private VipVideoDetail vipDetail;

    private VodVideoDetail vodDetail;

    private boolean commentsEnabled = false;
    /**
     * When true, bindReleated hides the section header and shows the no-data text if the list is
     * null or empty.
     */
    private boolean hideReleated = false;
    /**
     * When true, the footer row hides its load-more view.
     */
    private boolean hideLoadMore = false;

    /**
     * Package-visible so the click listeners can send messages through it.
     */
    Handler handler;

    /**
     * Package-visible because ReleatedItemClickListener indexes it by grid position. It is held by
     * reference, so clear() empties the caller's list too.
     */
    List<EReleated.Releated> releatedList;

    /**
     * Comment i is shown at adapter position i + 3.
     */
    private List<FilmComment> comments;

    /**
     * The same instance is reattached on every bind of the related row.
     */
    private ReleasedAdapter releatedAdapter;

    public FilmDetailAdapter(Context context, Handler handler) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        releatedAdapter = new ReleasedAdapter(context);
        this.handler = handler;

        // Disk cache only; the video thumbnail placeholder covers loading, missing and failed
        // images.
        this.imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_video_thumb)
                .showImageForEmptyUri(R.drawable.ic_video_thumb).showImageOnFail(R.drawable.ic_video_thumb).cacheInMemory(false).cacheOnDisk(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true).build();
    }

    public FilmComment getComment(int position) {
        // Callers pass an adapter position minus 3; there is no bounds check here.
        return comments.get(position);
    }

    /**
     * Empties the stored lists in place rather than dropping them, so a later appendComments still
     * has a list to add to.
     */
    public void clear() {
        vipDetail = null;
        vodDetail = null;

        if (releatedList != null) {
            releatedList.clear();
        }
        if (comments != null) {
            comments.clear();
        }

        commentsEnabled = false;
        hideReleated = false;
        hideLoadMore = false;

        notifyDataSetChanged();
    }

    public void setVipDetail(VipVideoDetail vipDetail) {
        this.vipDetail = vipDetail;
        notifyDataSetChanged();
    }

    public void setVodDetail(VodVideoDetail vodDetail) {
        this.vodDetail = vodDetail;
        notifyDataSetChanged();
    }

    public void setReleated(List<EReleated.Releated> releated) {
        this.releatedList = releated;
        notifyDataSetChanged();
    }

    /**
     * Only stores the flag; no redraw is triggered.
     */
    public void setCommentsEnabled(boolean commentsEnabled) {
        this.commentsEnabled = commentsEnabled;
    }

    public void setComments(List<FilmComment> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    /**
     * Does not redraw; the flag takes effect the next time row 1 is bound.
     */
    public void setHideReleated(boolean hideReleated) {
        this.hideReleated = hideReleated;
    }

    /**
     * Ignored when setComments has not supplied a list yet or the argument is null; otherwise it
     * adds to the list the caller handed in.
     */
    public void appendComments(List<FilmComment> comments) {
        if (this.comments != null && comments != null) {
            this.comments.addAll(comments);
            notifyDataSetChanged();
        }
    }

    /**
     * Takes effect the next time the footer row is bound.
     */
    public void setHideLoadMore(boolean hideLoadMore) {
        this.hideLoadMore = hideLoadMore;
    }


    private void bindComment(int position, View root) {
        CircleImageView userThumb = (CircleImageView) root.findViewById(R.id.user_thumb);
        TextView userNameView = (TextView) root.findViewById(R.id.film_title);
        TextView commentView = (TextView) root.findViewById(R.id.comment);
        TextView commentTime = (TextView) root.findViewById(R.id.date);

        // Position 3 maps to comment 0, position 4 to comment 1, and so on.
        FilmComment comment = getComment(position - 3);

        AppContext.imageLoader.displayImage(comment.getAvatar(), userThumb);
        String userName = comment.getUname();
        // A blank user name falls back to a string resource.
        if (com.m1905.mobilefree.util.StringUtils.isEmpty(userName)) {
            userName = context.getString(R.string.empty_user_name);
        }

        userNameView.setText(userName);
        commentView.setText(comment.getContent());
        commentTime.setText(com.m1905.mobilefree.util.StringUtils.formatTime(comment.getCtime()));
    }

    private void bindReleated(View root) {
        View header = root.findViewById(R.id.header);
        TextView sectionTitle = (TextView) root.findViewById(R.id.section_title);
        TextView noDataView = (TextView) root.findViewById(R.id.no_data);

        GridView gridView = (GridView) root.findViewById(R.id.related_list);
        // A new listener is attached on every bind because getView inflates a new row each time.
        gridView.setOnItemClickListener(new ReleatedItemClickListener(this));
        gridView.setAdapter(releatedAdapter);

        if (releatedList != null) {
            releatedAdapter.setReleases(releatedList);

            // Example: with 3 items the width is 3 × 100dp plus 2 × 8dp gaps, or 316dp in pixels;
            // one column per item lays them out in a single row.
            int count = releatedAdapter.getCount();
            int gridWidth = com.m1905.mobilefree.util.AppUtils.dip2px(context, 100.0F) * count +
                    (count - 1) * com.m1905.mobilefree.util.AppUtils.dip2px(context, 8.0F);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(gridWidth,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            gridView.setLayoutParams(layoutParams);
            gridView.setNumColumns(count);
            gridView.setVisibility(View.VISIBLE);
        } else {
            // Only a null list hides the grid; an empty list still takes the branch above.
            gridView.setVisibility(View.GONE);
        }

        // With hideReleated off, the no-data view keeps whatever visibility the layout gives it.
        if (hideReleated) {
            header.setVisibility(View.GONE);
            if (releatedList == null || releatedList.isEmpty()) {
                noDataView.setVisibility(View.VISIBLE);
            } else {
                noDataView.setVisibility(View.GONE);
            }
        } else {
            header.setVisibility(View.VISIBLE);
        }
    }

    private void bindFilmInfo(View root) {
        ImageView thumb = (ImageView) root.findViewById(R.id.thumb);
        ImageView expand = (ImageView) root.findViewById(R.id.btn_show_intro);
        // Stays hidden until the posted line-count check finds more than five lines.
        expand.setVisibility(View.GONE);

        TextView scoreView = (TextView) root.findViewById(R.id.score);
        TextView titleView = (TextView) root.findViewById(R.id.film_title);
        TextView directorView = (TextView) root.findViewById(R.id.director);
        TextView actorView = (TextView) root.findViewById(R.id.actor);
        TextView descriptionView = (TextView) root.findViewById(R.id.description);

        // Both the toggle image and the text itself flip the expanded state.
        expand.setOnClickListener(new ExpandIntroListener(this, expand, descriptionView));
        descriptionView.setOnClickListener(new ExpandDescriptionListener(this, expand,
                descriptionView));

        String defaultTxt = context.getString(R.string.empty_text);
        String title = null, img = null;
        String score = null, actor = null, director = null;
        String description = null;

        // The vip detail wins when both are set. Each text field falls back to the empty-text
        // string when blank.
        if (vipDetail != null) {
            title = vipDetail.getTitle();
            if (com.m1905.mobilefree.util.StringUtils.isEmpty(title)) {
                title = defaultTxt;
            }

            score = String.valueOf(vipDetail.getScore());
            if (com.m1905.mobilefree.util.StringUtils.isEmpty(score)) {
                score = defaultTxt;
            }

            actor = vipDetail.getActor();
            if (actor == null) {
                actor = defaultTxt;
            } else if (com.m1905.mobilefree.util.StringUtils.isEmpty(actor)) {
                actor = defaultTxt;
            }

            director = vipDetail.getDirector();
            if (director == null || com.m1905.mobilefree.util.StringUtils.isEmpty(director)) {
                director = defaultTxt;
            }

            description = vipDetail.getDescription();
            img = vipDetail.getImg();
        } else if (vodDetail != null) {
            title = vodDetail.getTitle();
            if (com.m1905.mobilefree.util.StringUtils.isEmpty(title)) {
                title = defaultTxt;
            }

            score = String.valueOf(vodDetail.getScore());
            if (com.m1905.mobilefree.util.StringUtils.isEmpty(score)) {
                score = defaultTxt;
            }

            actor = vodDetail.getActor();
            if (actor == null) {
                actor = defaultTxt;
            } else if (com.m1905.mobilefree.util.StringUtils.isEmpty(actor)) {
                actor = defaultTxt;
            }

            director = vodDetail.getDirector();
            if (director == null || com.m1905.mobilefree.util.StringUtils.isEmpty(director)) {
                director = defaultTxt;
            }

            description = vodDetail.getDescription();

            img = vodDetail.getImg();
        } else {
            // With no detail set, the row keeps its layout defaults, although the listeners are
            // already attached.
            return;
        }

        titleView.setText(title);
        scoreView.setText(score);

        // The actor line gets a fixed label prefix; the director text is shown without one.
        actorView.setText("主演：" + actor);
        directorView.setText(director);

        // Unlimited lines must be set before the post below, so the runnable counts the full text
        // rather than a limit left from an earlier bind.
        descriptionView.setMaxLines(Integer.MAX_VALUE);
        if (com.m1905.mobilefree.util.StringUtils.isEmpty(description)) {
            descriptionView.setVisibility(View.GONE);
            expand.setVisibility(View.GONE);
        } else {
            descriptionView.setVisibility(View.VISIBLE);
            // The description is parsed as HTML, so markup in it is rendered rather than shown as
            // text.
            descriptionView.setText(Html.fromHtml(description));
        }
        // Runs after layout, when the line count is known; it may then clamp the text to five
        // lines and reveal the toggle.
        descriptionView.post(new DescriptionLineCountRunnable(this,
                descriptionView, expand));

        // A null or empty img shows the placeholder from imageOptions.
        AppContext.imageLoader.displayImage(img, thumb, imageOptions);
    }

    @Override
    public int getCount() {
        int commentCount = comments != null ? comments.size() : 0;
        // There are always at least three rows, even with no data; for example, 10 comments give
        // 13 rows.
        return 3 + commentCount;
    }

    @Override
    public Object getItem(int position) {
        // The three fixed rows have no item object.
        return position < 3 ? null : getComment(position - 3);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // rows 0-2 are the film info, related films and comment footer; comments follow
        View root = null;
        if (position == 0) {
            root = inflater.inflate(R.layout.header_film, null);
            bindFilmInfo(root);
        } else if (position == 1) {
            root = inflater.inflate(R.layout.header_related, null);
            bindReleated(root);
        } else if (position == 2) {
            root = inflater.inflate(R.layout.content_comment_footer, null);
            // The click listener sits on the pb_loading view; load_more only has its visibility
            // toggled.
            root.findViewById(R.id.pb_loading).setOnClickListener(new LoadMoreClickListener(this));

            View loadMore = root.findViewById(R.id.load_more);
            if (hideLoadMore) {
                loadMore.setVisibility(View.GONE);
            } else {
                loadMore.setVisibility(View.VISIBLE);
            }
        } else {
            // Every position from 3 up is a comment row.
            root = inflater.inflate(R.layout.lv_comment_item, null);
            bindComment(position, root);
        }

        return root;
    }

}
