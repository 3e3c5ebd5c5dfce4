/*
 * Shows the latest news screen: init builds the list with a header for the top items and calls
 * refresh, which cancels any earlier request and queues a HotNewsRequest answered by this
 * fragment. onResponse parses the JSON, refills the grouped list in place and rebuilds the header
 * rows, or shows a tip on failure or when both parts are empty. Row and child clicks go through
 * openNews, which picks the detail screen by news type, and the title button hands control back to
 * the host activity.
 */
package com.m1905.mobilefree.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.m1905.mobilefree.R;
import com.m1905.mobilefree.act.AppContext;
import com.m1905.mobilefree.act.NewsDetailAct;
import com.m1905.mobilefree.act.NewsDetailVideoAct;
import com.m1905.mobilefree.adapter.NewsAdapter;
import com.m1905.mobilefree.adapter.NewsExpandableAdapter;
import com.m1905.mobilefree.base.BaseFragment;
import com.m1905.mobilefree.callback.MessageListener;
import com.m1905.mobilefree.dao.EHotNews;
import com.m1905.mobilefree.dao.ENews;
import com.m1905.mobilefree.dao.News;
import com.m1905.mobilefree.dao.Result;
import com.m1905.mobilefree.parser.NewsJsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Latest news: the top list under its title, then the latest news grouped by date.
 */
public class HotNewsFragment extends BaseFragment implements Response.Listener<String>,
        Response.ErrorListener, View.OnClickListener, ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener {

    /**
     * Set in onAttach; the host activity must implement MessageListener or the cast there throws.
     */
    MessageListener callback;
    private ExpandableListView listView;
    private TextView topTitle;
    private LinearLayout topList;
    private NewsExpandableAdapter adapter;
    /**
     * The adapter gets this same list object, so the response clears and refills it in place
     * instead of replacing it.
     */
    private final List<ENews> groups = new ArrayList<ENews>();
    private StringRequest request;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        callback = (MessageListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hot_news, container, false);
    }

    @Override
    public void init() {
        setTitle("最新资讯");
        setTitleButton(R.id.title_btn, R.drawable.title_more_btn, this);
        listView = (ExpandableListView) getView().findViewById(R.id.hot_news_list);
        // Inflated against listView without attaching, so list layout params apply; the header is
        // added before setAdapter, which ListView requires on older Android versions.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.hot_news_header, listView, false);
        topTitle = (TextView) header.findViewById(R.id.hot_news_top_title);
        topList = (LinearLayout) header.findViewById(R.id.hot_news_top_list);
        listView.addHeaderView(header);
        adapter = new NewsExpandableAdapter(getActivity(), groups, listView);
        listView.setAdapter(adapter);
        listView.setOnChildClickListener(this);
        listView.setOnGroupClickListener(this);
        // Runs last so every view used by onResponse exists before an answer can arrive.
        refresh();
    }

    @Override
    public void refresh() {
        // A cancelled Volley request delivers neither answer, so a repeated refresh cannot let an
        // older answer overwrite a newer one.
        cancelRequest();
        showLoading();
        // Method 0 is Volley's GET; this fragment is both success and error listener.
        request = new HotNewsRequest(this, 0, "http://api.example/News/hotNews", this, this);
        AppContext.requestQueue.add(request);
    }

    @Override
    public void cancelRequest() {
        if (request != null) {
            request.cancel();
        }
    }

    @Override
    public void onResponse(String response) {
        hideLoading();
        EHotNews hotNews = NewsJsonParser.parseHotNews(response);
        // A null parse or a non-OK result leaves the previous list as it was and shows the retry
        // tip.
        if (hotNews == null || hotNews.getResult() != Result.RESULT_OK) {
            showTip(true, "加载失败，轻触刷新");
            return;
        }
        groups.clear();
        groups.addAll(hotNews.getLatestList());
        adapter.notifyDataSetChanged();
        // Expanding after notifyDataSetChanged opens the new groups; onGroupClick then keeps them
        // from collapsing.
        adapter.expandAll();
        topTitle.setText(hotNews.getTopListTitle());
        // Clearing first stops rows from earlier refreshes piling up under the new ones.
        topList.removeAllViews();
        // NewsAdapter only builds views here: each row is made with no recycled view and added to
        // the LinearLayout, so all top items show inside the header.
        NewsAdapter tops = new NewsAdapter(hotNews.getTopList(), getActivity());
        for (int i = 0; i < tops.getCount(); i++) {
            View row = tops.getView(i, null, topList);
            row.setOnClickListener(new HotNewsClickListener(this, tops.getNewsAt(i)));
            topList.addView(row);
        }
        // The empty tip appears only when both parts are empty; 0 groups with 2 top items still
        // shows the two rows.
        if (groups.isEmpty() && tops.getCount() == 0) {
            showTip(true, "暂无数据");
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        hideLoading();
        // Network errors use the other showTip form with no text, unlike the parse failure branch.
        showTip(false, null);
    }

    /** Video news (types 3 and 4) open in the video news screen, the others in the article screen. */
    void openNews(News news) {
        // Type 3 or 4 opens NewsDetailVideoAct; any other type, such as 1, opens NewsDetailAct.
        Intent intent = new Intent(getActivity(), news.getType() == 3 || news.getType() == 4
                ? NewsDetailVideoAct.class : NewsDetailAct.class);
        intent.putExtra("id", news.getId());
        intent.putExtra("type", news.getType());
        intent.putExtra("cid", 2);
        startActivity(intent);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        openNews(adapter.getNews(groupPosition, childPosition));
        // Returning true marks the child click as handled.
        return true;
    }

    /** The groups are date headers and stay expanded. */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true consumes the tap, so the date group never collapses.
        return true;
    }

    @Override
    public void onClick(View v) {
        // The title button asks the host activity to clear through MessageListener.
        callback.clear();
    }
}
