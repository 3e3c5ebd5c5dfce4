/*
 * Page 0 of the topic detail pager. It lists the topic's films, copied into the fragment's own
 * list at construction, or shows a no-data tip when there are none. initialize finds the list
 * view, pads its top and calls refresh. refresh clears loading and tip, then binds
 * TopicFilmAdapter and FilmTabClickListener.
 */
package com.m1905.mobilefree.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.m1905.mobilefree.R;
import com.m1905.mobilefree.adapter.TopicFilmAdapter;
import com.m1905.mobilefree.base.BaseFragment;
import com.m1905.mobilefree.dao.TopicDetail;
import com.m1905.mobilefree.ui.XListView;
import com.m1905.mobilefree.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class FilmTabFragment extends BaseFragment {

    /**
     * Holds copies of the elements, so later changes to the caller's list do not reach the
     * adapter.
     */
    private List<TopicDetail.Film> films = new ArrayList<TopicDetail.Film>();

    /**
     * Leaves the list empty. A fragment built this way, as the system does when recreating it,
     * shows the no-data tip.
     */
    public FilmTabFragment() {
    }

    public FilmTabFragment(List<TopicDetail.Film> films) {
        // A null list is treated as empty.
        if (films != null) {
            this.films.addAll(films);
        }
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
        // Six dp of top padding, converted to pixels for this screen's density.
        listView.setPadding(0, AppUtils.dpToPx(getActivity(), 6.0F), 0, 0);
        refresh();
    }

    @Override
    public void refresh() {
        hideLoading();
        hideTip();
        // The list is bound only when there is data; otherwise the tip takes its place.
        if (!films.isEmpty()) {
            listView.setAdapter(new TopicFilmAdapter(getActivity(), films));
            listView.setOnItemClickListener(new FilmTabClickListener(this));
        } else {
            showTip(true, "暂无相关数据");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2130903169, container, false);
    }

}
