/*
 * Shows CCTV6 live with its programme guide: init wires the play button, day tabs and pager and
 * calls refresh, which cancels the earlier request and queues a LiveTvRequest answered here.
 * onResponse keeps the stream url, builds one EpgFragment page and one RadioButton tab per day,
 * marks today's page and the programme on air, then sets the pager. Tabs and pages stay in step
 * through onCheckedChanged and onPageSelected, which rely on each tab's id being its page index.
 */
package com.m1905.mobilefree.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.m1905.mobilefree.R;
import com.m1905.mobilefree.act.AppContext;
import com.m1905.mobilefree.act.MediaPlayerAct;
import com.m1905.mobilefree.base.BaseFragment;
import com.m1905.mobilefree.callback.MessageListener;
import com.m1905.mobilefree.dao.EEpg;
import com.m1905.mobilefree.dao.ELive;
import com.m1905.mobilefree.dao.Epg;
import com.m1905.mobilefree.dao.Result;
import com.m1905.mobilefree.dao.Week;
import com.m1905.mobilefree.parser.LiveParser;

import java.util.ArrayList;
import java.util.List;

/**
 * CCTV6 live: the live stream entry with the programme on air, above the week's programme guide
 * (one EpgFragment page per day, today's shown first).
 */
public class LiveTvFragment extends BaseFragment implements Response.Listener<String>,
        Response.ErrorListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener,
        ViewPager.OnPageChangeListener {

    /**
     * Set in onAttach; the host activity must implement MessageListener.
     */
    MessageListener callback;
    private TextView onAirText;
    private RadioGroup dayGroup;
    private ViewPager pager;
    private StringRequest request;
    /**
     * Null until a successful answer; onClick ignores play taps while it is empty.
     */
    String liveUrl;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        callback = (MessageListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live_tv, container, false);
    }

    @Override
    public void init() {
        setTitle("CCTV6直播");
        setTitleButton(R.id.title_btn, R.drawable.title_more_btn, this);
        getView().findViewById(R.id.live_play).setOnClickListener(this);
        onAirText = (TextView) getView().findViewById(R.id.live_on_air);
        dayGroup = (RadioGroup) getView().findViewById(R.id.live_days);
        dayGroup.setOnCheckedChangeListener(this);
        pager = (ViewPager) getView().findViewById(R.id.live_pager);
        pager.setOnPageChangeListener(this);
        refresh();
    }

    @Override
    public void refresh() {
        cancelRequest();
        showLoading();
        // Method 0 is Volley's GET; a newer refresh cancels this one first.
        request = new LiveTvRequest(this, 0, "http://api.example/Live/liveEpg", this, this);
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
        ELive live = LiveParser.parseLive(response);
        if (live == null || live.getResult() != Result.RESULT_OK) {
            showTip(true, "加载失败，轻触刷新");
            return;
        }
        liveUrl = live.getLiveurl();
        // The day list drives pages and tabs; the week list only supplies tab labels.
        List<EEpg> days = live.geteEpgList();
        List<Week> weeks = live.getWeekList();
        List<Fragment> pages = new ArrayList<Fragment>();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Removes the tabs of an earlier refresh so they are not duplicated.
        dayGroup.removeAllViews();
        // Stays 0 when no day is marked current, so the first page is shown.
        int today = 0;
        for (int i = 0; i < days.size(); i++) {
            EEpg day = days.get(i);
            pages.add(EpgFragment.newInstance(day, liveUrl));
            RadioButton tab = (RadioButton) inflater.inflate(R.layout.tab_item, dayGroup, false);
            // Falls back to the day's date when labels run short: with 7 days and 5 week entries,
            // tabs 5 and 6 show dates.
            tab.setText(i < weeks.size() ? weeks.get(i).getWeek() : day.getDate());
            // The tab id equals the page index, which onCheckedChanged and onPageSelected use
            // directly.
            tab.setId(i);
            dayGroup.addView(tab);
            // Any day whose current value is not -1 counts as today; if several do, the last one
            // wins, and likewise the last playing programme sets the on-air text.
            if (day.getCurrent() != -1) {
                today = i;
                for (Epg epg : day.getEpgList()) {
                    if (epg.isPlaying()) {
                        onAirText.setText(epg.getTitle());
                    }
                }
            }
        }
        // With no days the tip shows and the pager is left as it was.
        if (pages.isEmpty()) {
            showTip(true, "暂无节目单");
            return;
        }
        // Pages are nested fragments, so they go through the child fragment manager.
        pager.setAdapter(new EpgPagerAdapter(this, getChildFragmentManager(), pages));
        pager.setCurrentItem(today);
        // The two listeners mirror each other; this stops after one round because checking the
        // already checked id and selecting the current page do not call back again.
        dayGroup.check(today);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        hideLoading();
        showTip(false, null);
    }

    @Override
    public void onClick(View v) {
        // The title button goes to the host; every other click registered here is the play entry.
        if (v.getId() == R.id.title_btn) {
            callback.clear();
        } else if (!TextUtils.isEmpty(liveUrl)) {
            startActivity(new Intent(getActivity(), MediaPlayerAct.class).putExtra("title", "CCTV6直播")
                    .putExtra("style", 1).putExtra("url", liveUrl));
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId is the page index because of the setId call in onResponse.
        pager.setCurrentItem(checkedId);
    }

    @Override
    public void onPageSelected(int position) {
        dayGroup.check(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
