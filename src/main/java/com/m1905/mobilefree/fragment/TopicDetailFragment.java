/*
 * Shows one topic: a header with cover image, title and HTML description, followed by a body
 * chosen by the type id from the arguments. initialize builds the views first, then refresh hides
 * the container, shows loading and queues a DetailRequest. DetailResponseListener and
 * DetailErrorListener call back into onDetailLoaded or showDetail. The loaded TopicDetail is kept
 * in detail, which the pager adapter and expand helpers read through package-visible fields. Type
 * 5 lists videos, 7 lists films, 6 has no body, and any other type gets a two-tab pager of films
 * and videos.
 */
package com.m1905.mobilefree.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.m1905.mobilefree.R;
import com.m1905.mobilefree.act.AppContext;
import com.m1905.mobilefree.adapter.TopicFilmAdapter;
import com.m1905.mobilefree.adapter.TopicVideoAdapter;
import com.m1905.mobilefree.base.BaseFragment;
import com.m1905.mobilefree.dao.ETopicDetail;
import com.m1905.mobilefree.dao.Result;
import com.m1905.mobilefree.dao.TopicDetail;
import com.m1905.mobilefree.ui.XListView;
import com.m1905.mobilefree.util.AppUtils;

public class TopicDetailFragment extends BaseFragment {


    /**
     * Read from the "id" argument and appended to the request URL.
     */
    private int topicId;
    /**
     * Chooses both the body layout in attachHeader and the wiring in showDetail; the two switches
     * must agree on types 5, 6 and 7.
     */
    private int typeId;
    private ImageView coverView;
    private TextView titleView;
    TextView contentView;
    /**
     * Set only by a successful load and never cleared, so after a failed reload showDetail redraws
     * the previous data.
     */
    TopicDetail detail;
    ImageView expandButton;
    private LinearLayout container;
    private DisplayImageOptions imageOptions;
    private View headerView;
    /**
     * The latest queued request, held so cancelRequest can cancel it.
     */
    private DetailRequest request;

    public TopicDetailFragment() {
    }

    /**
     * The bundle should carry int "id" and "typeid"; Bundle.getInt reads a missing key as 0, which
     * selects the default pager body.
     */
    public static TopicDetailFragment newInstance(Bundle arguments) {
        TopicDetailFragment f = new TopicDetailFragment();
        f.setArguments(arguments);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2130903168, container, false);
    }

    /**
     * setupViews must run first, because refresh uses the container that buildViews finds.
     */
    @Override
    public void initialize() {
        setupViews();
        refresh();
    }


    @Override
    public void refresh() {
        container.setVisibility(View.GONE);
        showLoading();
        requestDetail();
    }

    /**
     * A null parse result, or any result code other than RESULT_OK, keeps the previous detail and
     * sets the tap-to-refresh message.
     */
    protected void onDetailLoaded(ETopicDetail topicDetail) {
        String errorInfo = "";
        if (topicDetail != null && topicDetail.getResult() == Result.RESULT_OK) {
            detail = topicDetail.getDetail();
        } else {
            errorInfo = "加载失败，轻触刷新";
        }
        showDetail(errorInfo);
    }

    /**
     * With no detail, the container hides and the tip shows errorInfo. The tip flag is false when
     * errorInfo is empty, as it is from DetailErrorListener.
     */
    protected void showDetail(String errorInfo) {
        hideLoading();
        if (detail != null) {
            AppContext.imageLoader.displayImage(detail.getIpadimg(), coverView, imageOptions);
            // Stays hidden until ExpandChecker, posted below, has counted the lines.
            expandButton.setVisibility(View.GONE);
            titleView.setText(detail.getTitle());
            // Uncapped before the text is set, so ExpandChecker counts every line instead of one
            // limited by an earlier collapse.
            contentView.setMaxLines(Integer.MAX_VALUE);
            contentView.setText(Html.fromHtml(detail.getContent()));
            switch (typeId) {
                case 6:
                    break;
                default:
                    // Type 6 gets neither the collapse check nor the tap toggle, so its
                    // description stays in full.
                    contentView.post(new ExpandChecker(this));
                    contentView.setOnClickListener(new ExpandToggleListener(this));
                    break;
            }

            switch (typeId) {
                case 5:
                    // This list comes from the layout attachHeader added for types 5 and 7.
                    XListView listView = (XListView) container.findViewById(R.id.listView);
                    listView.setAdapter(new TopicVideoAdapter(getActivity(), detail.getVideo()));
                    listView.setOnItemClickListener(new TopicVideoClickListener(this, listView));
                    break;

                case 6:
                    break;
                case 7:
                    XListView listView2 = (XListView) container.findViewById(R.id.listView);
                    listView2.setAdapter(new TopicFilmAdapter(getActivity(), detail.getFilm()));
                    listView2.setOnItemClickListener(new TopicFilmClickListener(this, listView2));
                    break;
                default:
                    final ViewPager pager = (ViewPager) container.findViewById(R.id.pager);
                    // filmTab holds tab_0 and drives page 0. videoTab holds tab_1 and drives
                    // page 1.
                    final TextView filmTab = (TextView) container.findViewById(R.id.tab_0);
                    final TextView videoTab = (TextView) container.findViewById(R.id.tab_1);
                    TabClickListener tabClickListener = new TabClickListener(this, videoTab, filmTab, pager);
                    videoTab.setOnClickListener(tabClickListener);
                    videoTab.setSelected(false);
                    filmTab.setOnClickListener(tabClickListener);
                    filmTab.setSelected(true);
                    // getItem reads detail, so the adapter is set only here, after a load has
                    // filled it.
                    pager.setAdapter(new TopicPagerAdapter(this, getChildFragmentManager()));
                    pager.setOnPageChangeListener(new TabPageListener(this, videoTab, filmTab));
                    // UNSPECIFIED specs with size 0 let the pager and each page report their
                    // natural size.
                    int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    pager.measure(widthSpec, heightSpec);

                    // resize the pager to the height of the page being shown
                    ViewTreeObserver vto = pager.getViewTreeObserver();
                    // Nothing removes this listener, so the height is rechecked on every later
                    // layout, including page changes.
                    vto.addOnGlobalLayoutListener(new PagerLayoutListener(this, pager, widthSpec, heightSpec));
                    break;
            }
            hideTip();
            container.setVisibility(View.VISIBLE);
        } else {
            container.setVisibility(View.GONE);
            showTip(!TextUtils.isEmpty(errorInfo), errorInfo);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected void setupViews() {
        readArguments();
        buildViews();
    }

    protected void readArguments() {
        Bundle args = getArguments();
        topicId = args.getInt("id");
        typeId = args.getInt("typeid");
        // A single drawable covers loading, empty URI and failure. Images are cached on disk only,
        // and RGB_565 uses two bytes per pixel against four for ARGB_8888.
        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(2130837693).showImageForEmptyUri(2130837693).
                showImageOnFail(2130837693).cacheInMemory(false).cacheOnDisk(true).considerExifParams(true).
                bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true).build();
    }

    protected void buildViews() {
        createHeader();
        attachHeader();
    }

    protected void createHeader() {
        // Inflated with no parent; attachHeader adds it to the container.
        headerView = LayoutInflater.from(getActivity()).inflate(2130903229, null);
        coverView = (ImageView) headerView.findViewById(R.id.cover);

        // cover keeps a 720:478 aspect ratio across the screen width
        ViewGroup.LayoutParams params = coverView.getLayoutParams();
        // For example, a 1080 px wide screen gives 1080 * 478 / 720 = 717.0, so 717 px.
        params.height = Math.round(AppUtils.getScreenWidth(getActivity()) * 478 / 720f);
        coverView.setLayoutParams(params);
        titleView = (TextView) headerView.findViewById(R.id.title);
        contentView = (TextView) headerView.findViewById(R.id.content);
        expandButton = (ImageView) headerView.findViewById(R.id.expand);
    }

    protected void attachHeader() {
        container = (LinearLayout) getView().findViewById(2131296632);
        // Cleared first, so a repeated call does not stack a second header and body.
        container.removeAllViews();
        container.addView(headerView);
        View view = null;
        // Types 5 and 7 share one list layout, 6 adds nothing, and any other type gets the pager
        // layout. showDetail looks up its views in whichever was added.
        switch (typeId) {

            case 5:
            case 7:
                view = LayoutInflater.from(getActivity()).inflate(2130903228, null);
                break;
            case 6:
                break;
            default:
                view = LayoutInflater.from(getActivity()).inflate(2130903231, null);
                break;
        }
        if (view != null) {
            container.addView(view);
        }
    }


    /**
     * Each call replaces the held request, so only the newest one can be cancelled.
     */
    protected void requestDetail() {
        String url = "http://topics.example/special/detail?id=" + topicId;
        request = new DetailRequest(this, 0, url, new DetailResponseListener(this), new DetailErrorListener(this));
        AppContext.requestQueue.add(request);
    }

    @Override
    protected void cancelRequest() {
        // Called from onDestroyView, so no answer reaches a fragment that was replaced or destroyed.
        if (request != null) {
            request.cancel();
        }
    }


}
