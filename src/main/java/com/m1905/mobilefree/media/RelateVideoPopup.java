/*
 * Side popup that loads the videos related to one video id, ten per page, from a disk cache or the
 * network. It shows a list, a loading view or an error view. setVideoId starts the first load, and
 * the pull gestures, the error view and the Volley listeners call back into loadVideos, loadPage
 * and onLoadFinished. Those listeners update page and videos before onLoadFinished redraws.
 */
package com.m1905.mobilefree.media;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.m1905.mobilefree.R;
import com.m1905.mobilefree.act.AppContext;
import com.m1905.mobilefree.adapter.RelationVideoAdapter;
import com.m1905.mobilefree.dao.ERelationVideo;
import com.m1905.mobilefree.pull_refresh_library.PullToRefreshListView;
import com.m1905.mobilefree.pull_refresh_library.PullToRefreshBase.Mode;
import com.m1905.mobilefree.util.AppUtils;
import com.m1905.mobilefree.util.Md5Util;
import com.m1905.mobilefree.util.NetworkUtil;
import com.m1905.mobilefree.util.SerialCache;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RelateVideoPopup extends PopupWindow {
    Context context;
    PullToRefreshListView listView;
    RelationVideoAdapter adapter;
    private View loadingView;
    private View errorView;
    private ImageView errorImage;
    private TextView errorText;
    VideoSelectListener listener;
    VideoSelectListener itemListener;
    /**
     * Highest page loaded so far; it starts at 1 and sets which page pull-up requests.
     */
    int page = 1;
    private int videoId;
    /**
     * Handed to the adapter at construction and only cleared or appended to afterwards, never
     * reassigned.
     */
    List<ERelationVideo.RelationVideo> videos;
    private RequestQueue requestQueue;
    private StringRequest request;

    public RelateVideoPopup(Context context) {
        super(context);
        requestQueue = AppContext.requestQueue;
        this.context = context;
        // itemListener forwards to listener, so setListener can be called at any time.
        this.itemListener = new VideoSelectForwarder(this);
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_video_correlation, null);
        errorView = contentView.findViewById(R.id.include_error);
        errorView.setOnClickListener(new RetryClickListener(this));
        errorImage = (ImageView) contentView.findViewById(R.id.iv_error_image);
        errorText = (TextView) contentView.findViewById(R.id.tv_error_text);
        loadingView = contentView.findViewById(R.id.loading_view);
        listView = (PullToRefreshListView) contentView.findViewById(R.id.list_view);
        videos = new ArrayList<>();
        adapter = new RelationVideoAdapter(context, videos);
        listView.getRefreshableView().setAdapter(adapter);
        listView.getRefreshableView().setOnItemClickListener(new RelateItemClickListener(this));
        listView.setOnRefreshListener(new RelateRefreshListener(this));
        // The list stays hidden until the first load finishes.
        listView.setVisibility(View.GONE);
        setContentView(contentView);
        // The popup is 230 dp wide and full height, and showAt pins it to the right.
        setWidth(AppUtils.dpToPx(context, 230.0F));
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
        setAnimationStyle(R.style.window_phone_pop_anim);
    }

    protected void hideError() {
        errorView.setVisibility(View.GONE);
    }

    protected void loadPage(int pageIndex) {
        loadVideos(true, pageIndex);
    }

    public void showAt(View parent) {
        showAtLocation(parent, Gravity.RIGHT, 0, 0);
    }

    public void setListener(VideoSelectListener listener) {
        this.listener = listener;
    }

    protected void loadVideos(boolean firstPage, int pageIndex) {
        // firstPage is passed on as forceRefresh: true lets a cached page stand in for the network
        // request.
        startLoad(firstPage, pageIndex, videoId);
    }

    protected void startLoad(boolean forceRefresh, int pageIndex, int videoId) {
        // The loading view replaces only an empty list, so loading more keeps the current rows
        // visible.
        if (videos.isEmpty()) showLoading();
        // Cancelling the previous request first keeps a late response from merging into a newer
        // load.
        cancelRequest();
        requestRelated(forceRefresh, pageIndex, videoId);
    }

    protected void showError(boolean showToast, CharSequence text) {
        hideLoading();
        listView.setVisibility(View.GONE);
        // showToast true marks a request failure: the message depends on network availability, and
        // the text argument is ignored.
        if (showToast) {
            if (NetworkUtil.isNetworkAvailable()) {
                errorText.setText("加载失败，轻触刷新");
                errorImage.setBackgroundResource(R.drawable.default_bg_words);
            } else {
                errorText.setText("网络不给力，请稍后再试！");
                errorImage.setBackgroundResource(R.drawable.default_bg_wifi);
            }
        } else {
            errorText.setText(text);
            errorImage.setBackgroundResource(R.drawable.default_bg_words);
        }
        errorView.setVisibility(View.VISIBLE);
    }

    protected void onLoadFinished(boolean showToast, String text) {
        adapter.notifyDataSetChanged();
        hideLoading();
        hideError();
        listView.onRefreshComplete();
        if (videos.isEmpty()) {
            listView.setVisibility(View.GONE);
            showError(showToast, text);
        } else {
            listView.setVisibility(View.VISIBLE);
            // Pull-up is enabled only when every loaded page was full: page 2 with 20 videos
            // allows it, but 17 videos does not.
            if (videos.size() == page * 10) {
                listView.setMode(Mode.BOTH);
            } else {
                listView.setMode(Mode.PULL_FROM_START);
            }
            // On success the text is empty, so no toast appears.
            if (showToast) {
                if (NetworkUtil.isNetworkAvailable()) {
                    AppUtils.showToast(context, "加载失败，轻触刷新");
                } else {
                    AppUtils.showToast(context, "网络不给力，请稍后再试！");
                }
            } else if (!TextUtils.isEmpty(text)) {
                AppUtils.showToast(context, text);
            }
        }
    }

    protected void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    public void setVideoId(int videoId) {
        // The same id does nothing; the initial id is 0, so setVideoId(0) loads nothing.
        if (this.videoId != videoId) {
            this.videoId = videoId;
            resetList();
            loadPage(1);
        }
    }

    protected void requestRelated(boolean forceRefresh, int pageIndex, int videoId) {
        StringBuffer url = new StringBuffer("");
        // The cache key is the MD5 of the full URL, including page and page size, so each page is
        // cached separately.
        url.append("http://api.example/Video/videoRelate").append("?videoid=").append(videoId).append("&pi=")
                .append(pageIndex).append("&ps=").append(10);
        String key = Md5Util.md5(url.toString());
        File dir = context.getExternalCacheDir();
        ERelationVideo cache = (ERelationVideo) SerialCache.readFromDir(key, dir);

        // Cached copies without videos fall through to the network.
        if (forceRefresh && cache != null && !cache.getData().isEmpty()) {
            page = pageIndex;
            // Page 1 from the cache replaces the list, and later pages append.
            if (page == 1) videos.clear();
            videos.addAll(cache.getData());
            onLoadFinished(false, null);
        } else {
            // Only the network path sets request, so cancelRequest affects only network loads.
            request = new RelateVideoRequest(this, Request.Method.GET, url.toString(),
                    new RelateResponseListener(this, key, pageIndex), new RelateErrorListener(this));
            requestQueue.add(request);
        }
    }

    protected void showLoading() {
        hideError();
        listView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    public void cancelRequest() {
        if (request != null) request.cancel();
    }

    protected void resetList() {
        // Resets to page 1 and an empty, redrawn list without starting a load.
        page = 1;
        videos.clear();
        adapter.notifyDataSetChanged();
    }
}
