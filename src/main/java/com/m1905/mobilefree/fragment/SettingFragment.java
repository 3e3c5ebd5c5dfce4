/*
 * A settings page whose title, optional back button and two rows are wired in init. onClick then
 * routes each tap by view id: back finishes the activity, feedback opens FeedbackAct, and exit
 * sets the activity result before finishing. Visits are reported to MobclickAgent under one fixed
 * tag, from onResume and onPause.
 */
package com.m1905.mobilefree.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.m1905.mobilefree.R;
import com.m1905.mobilefree.act.FeedbackAct;
import com.m1905.mobilefree.base.BaseFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * Settings, shown by CommonAct (tag "setting") for MineFragment: feedback, and leaving the app, which
 * CommonAct answers with result -100 (MineFragment then exits).
 */
public class SettingFragment extends BaseFragment implements View.OnClickListener {
    private final String tag = "SettingFragment";

    /**
     * The back flag is stored in the arguments so that init can decide whether the title bar gets
     * a back button.
     */
    public static SettingFragment newInstance(boolean back) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("back", back);
        SettingFragment fragment = new SettingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting, container, false);
    }

    @Override
    protected void init() {
        setTitle("设置");
        // getArguments must not be null, as newInstance ensures; a fragment created without
        // arguments would throw here.
        if (getArguments().getBoolean("back", false))
            setTitleButton(R.id.title_btn, R.drawable.tt_top_back, this);
        getView().findViewById(R.id.setting_feedback).setOnClickListener(this);
        getView().findViewById(R.id.setting_exit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_btn:
                getActivity().finish();
                break;
            case R.id.setting_feedback:
                startActivity(new Intent(getActivity(), FeedbackAct.class));
                break;
            case R.id.setting_exit:
                // setResult has to run before finish for the caller to receive -100.
                getActivity().setResult(-100);
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same tag, so each reported page span matches
        // the time the page is in front.
        MobclickAgent.onPageStart(tag);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(tag);
    }
}
