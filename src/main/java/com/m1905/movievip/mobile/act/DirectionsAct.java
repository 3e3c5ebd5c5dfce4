/*
 * Shows an instruction screen as a ViewPager with a radio-group tab bar of three buttons. The
 * pager adapter gets the activity and its fragment manager. A page-change listener that is given
 * the activity is attached to the pager, and updateTabSelection maps a page index to the radio
 * button to check.
 */
package com.m1905.movievip.mobile.act;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.m1905.movievip.mobile.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 使用说明 Activity
 */
public class DirectionsAct extends FragmentActivity {

    private final String logTag = DirectionsAct.class.getSimpleName();
    private RadioGroup radioGroup;
    private ViewPager pager;
    /**
     * Created by a field initializer, so it exists before onCreate runs.
     */
    private FragmentPagerAdapter pagerAdapter = new DirectionsPagerAdapter(this, getSupportFragmentManager());
    Handler handler = new DirectionsHandler(this);

    private void initViews() {
        radioGroup = (RadioGroup) findViewById(R.id.bottom_tab_container);
        pager = (ViewPager) findViewById(R.id.page);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(new DirectionsPageChangeListener(this));
    }

    /**
     * Index 1 checks the second button and index 2 the third. Index 0, or any other value, checks
     * the first. Package-private, so other classes in the package can call it.
     */
    final void updateTabSelection(int index) {
        switch (index) {
            case 1:
                radioGroup.check(R.id.tab_btn_2);
                break;
            case 2:
                radioGroup.check(R.id.tab_btn_3);
                break;
            default:
                radioGroup.check(R.id.tab_btn_1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.directions_layout);
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(logTag);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(logTag);
        MobclickAgent.onResume(this);
    }
}
