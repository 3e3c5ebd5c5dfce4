/*
 * Shows a program schedule list built from an EEpg, plus a live-stream URL, both handed over
 * through the arguments Bundle by newInstance. setupList reads them back once the view exists (it
 * runs from onActivityCreated, after onCreateView), binds an EpgAdapter, scrolls toward the
 * current entry and installs EpgItemClickListener. That listener reads the epg and liveUrl fields
 * directly.
 */
package com.m1905.mobilefree.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.m1905.mobilefree.R;
import com.m1905.mobilefree.adapter.EpgAdapter;
import com.m1905.mobilefree.dao.EEpg;
import com.m1905.mobilefree.dao.Epg;

import java.util.List;

public class EpgFragment extends Fragment {
    /**
     * Package-visible so EpgItemClickListener can read them; both stay null until setupList runs.
     */
    EEpg epg;
    String liveUrl;

    public static EpgFragment newInstance(EEpg epg, String liveUrl) {
        EpgFragment f = new EpgFragment();
        // The Bundle size is only a capacity hint; the Bundle grows to hold both entries.
        Bundle args = new Bundle(1);
        args.putSerializable("data", epg);
        args.putString("live", liveUrl);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2130903213, container, false);
    }


    private ListView listView;
    private EpgAdapter epgAdapter;

    public void setupList() {
        liveUrl = getArguments().getString("live");
        epg = (EEpg) getArguments().getSerializable("data");
        listView = (ListView) getView().findViewById(R.id.listview);
        List<Epg> items = epg.getEpgList();
        epgAdapter = new EpgAdapter(items, getActivity());
        listView.setAdapter(epgAdapter);
        // A getCurrent() of -1 skips scrolling and leaves the list at its top.
        if (epg.getCurrent() != -1) {
            // keep up to two earlier entries visible above the current one
            if (epg.getCurrentIndex() == 0) {
                listView.setSelection(0);
            } else if (epg.getCurrentIndex() == 1) {
                listView.setSelection(0);
            } else {
                // For example, current index 7 selects row 5, so rows 5 and 6 sit above it.
                listView.setSelection(epg.getCurrentIndex() - 2);
            }
        }
        listView.setOnItemClickListener(new EpgItemClickListener(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupList();
    }


}
