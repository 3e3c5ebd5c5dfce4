/*
 * Shows a swipeable set of news lists, one page per category taken from the app's cached menu
 * tree. initData does the setup: it sets the title, reads one menu parameter, wires the ViewPager
 * to a MainPagerAdapter on the child fragment manager, then initCategories creates a
 * NewsListFragment for each category key and notifies the adapter. onResume and onPause bracket
 * MobclickAgent page timing under the tag string.
 */
package com.m1905.mobilefree.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.m1905.mobilefree.R;
import com.m1905.mobilefree.act.AppContext;
import com.m1905.mobilefree.adapter.MainPagerAdapter;
import com.m1905.mobilefree.base.BaseFragment;
import com.m1905.mobilefree.dao.MenuDictionary;
import com.m1905.mobilefree.dao.MenuParameter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯主体页
 */
public class AllNewsFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
        ActionBar.TabListener {

    /**
     * Page name reported to MobclickAgent; onResume and onPause must pass the same value so each
     * start pairs with its end.
     */
    private final String tag = "AllNewsFragment";
    public boolean loaded = false;

    private MainPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private List<NewsListFragment> fragments;
    private List<MenuDictionary> menuDictionaries;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        return inflater.inflate(R.layout.fragment_all_news, container, false);
    }

    @Override
    public void initData() {
        setTitleText("更多资讯");
        fragments = new ArrayList<>();
        // Walks the menu tree with fixed indexes: left menu 1, child 1, first API, first
        // parameter. Any level with too few entries throws, so the menu must already be loaded in
        // at least that shape.
        MenuParameter menuPara = ((AppContext) getActivity().getApplicationContext()).getMenu().getLstLeftMenu().get(1).getLstMenuChild()
                .get(1).getLstMenuApi().get(0).getLstMenuPara().get(0);
        menuDictionaries = menuPara.getLstMenuDic();
        viewPager = (ViewPager) getView().findViewById(R.id.pager_contents);
        // Keeps up to four pages on each side of the current one alive, so swiping among nearby
        // categories does not rebuild their lists.
        viewPager.setOffscreenPageLimit(4);

        viewPager.setOnPageChangeListener(this);
        // The child fragment manager ties the page fragments to this fragment's lifecycle. The
        // list is still empty here, so pages appear only after initCategories runs.
        pagerAdapter = new MainPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        initCategories();
        onSetup();
    }

    private void initCategories() {
        // One page per dictionary entry, in menu order; an empty dictionary list leaves the pager
        // with no pages.
        for (MenuDictionary category : menuDictionaries) {
            fragments.add(NewsListFragment.newInstance(category.getKey()));
        }
        // Needed because the list was filled after setAdapter; without it the pager would not
        // learn the new page count.
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(tag);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(tag);
    }

    private void onSetup() {
    }

    @Override
    public void onHidden() {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }
}
