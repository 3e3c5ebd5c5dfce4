/*
 * Page 1 of the topic detail pager. It lists the topic's videos, copied into the fragment's own
 * list at construction, or shows a no-data tip when there are none. initialize finds the list,
 * pads its top by 6 dp and calls refresh, which binds TopicVideoAdapter and a click listener.
 */
package com.m1905.mobilefree.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.m1905.mobilefree.R;
import com.m1905.mobilefree.adapter.TopicVideoAdapter;
import com.m1905.mobilefree.base.BaseFragment;
import com.m1905.mobilefree.dao.TopicDetail;
import com.m1905.mobilefree.ui.XListView;
import com.m1905.mobilefree.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoTabFragment extends BaseFragment {

    /**
     * Starts empty, so the no-argument constructor, used when the system recreates the fragment,
     * leads to the no-data tip.
     */
    private List<TopicDetail.Video> videos = new ArrayList<TopicDetail.Video>();

    public VideoTabFragment() {
    }

    public VideoTabFragment(List<TopicDetail.Video> videos) {
        // Copies the elements, so the adapter does not share the caller's list.
        this.videos.addAll(videos);
    }

    protected XListView listView;

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initialize() {
        listView = (XListView) getView().findViewById(R.id.listView);
        listView.setPadding(0, AppUtils.dpToPx(getActivity(), 6.0F), 0, 0);
        refresh();
    }

    @Override
    public void refresh() {
        hideLoading();
        // Loading and tip are cleared right away, because the data arrives through the constructor
        // and no request is made.
        hideTip();
        if (!videos.isEmpty()) {
            listView.setAdapter(new TopicVideoAdapter(getActivity(), videos));
            listView.setOnItemClickListener(new TopicVideoClickListener2(this));
        } else {
            showTip(true, "暂无相关数据");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the same layout as FilmTabFragment; both look up listView in it.
        return inflater.inflate(2130903169, container, false);
    }

}
