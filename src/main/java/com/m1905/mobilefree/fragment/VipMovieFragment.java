/*
 * Film library screen: a grid of films filtered by category, region and year radio rows, with
 * pull-down refresh and pull-up paging. onInit builds the views, fills the filter rows from the
 * app menu and then calls reload; filter changes, pulls and the title refresh button also load
 * through reload. Each trigger sets three package-visible fields, filterChanged, refreshRequested
 * and currentPage, before calling reload. FilmListResponseListener and FilmListErrorListener read
 * those fields again when the response arrives and update movies, movieAdapter, countText and
 * refreshLayout. A new load cancels the previous request.
 */
package com.m1905.mobilefree.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.StringRequest;
import com.m1905.mobilefree.R;
import com.m1905.mobilefree.act.AppContext;
import com.m1905.mobilefree.act.FilmDetailsAct;
import com.m1905.mobilefree.act.OtherFilmDetailsAct;
import com.m1905.mobilefree.act.SearchAct;
import com.m1905.mobilefree.adapter.MovieListAdapter2;
import com.m1905.mobilefree.base.BaseTitleFragment;
import com.m1905.mobilefree.callback.MessageListener;
import com.m1905.mobilefree.dao.BaseMovie;
import com.m1905.mobilefree.dao.EBaseMovie;
import com.m1905.mobilefree.dao.EMenu;
import com.m1905.mobilefree.dao.LeftMenuChild;
import com.m1905.mobilefree.dao.MenuDictionary;
import com.m1905.mobilefree.dao.MenuParameter;
import com.m1905.mobilefree.pull_refresh_library.PullToRefreshBase.Mode;
import com.m1905.mobilefree.pull_refresh_library.PullToRefreshBase.OnRefreshListener2;
import com.m1905.mobilefree.pull_refresh_library.PullToRefreshBase;
import com.m1905.mobilefree.pull_refresh_library.PullToRefreshOScrollView;
import com.m1905.mobilefree.ui.ObservableScrollView;
import com.m1905.mobilefree.ui.ScrollViewListener;
import com.m1905.mobilefree.ui.XGridView;
import com.m1905.mobilefree.util.Logger;
import com.m1905.mobilefree.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 影片列表（片库）。
 */
public class VipMovieFragment extends BaseTitleFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener,
        OnRefreshListener2<ObservableScrollView>, ScrollViewListener {
    private final String tag = "MovieFragment";

    /**
     * Host activity, cast in onAttach. LibraryClickListener calls clear on it, so the host must
     * implement MessageListener.
     */
    MessageListener activityCallback;
    PullToRefreshOScrollView refreshLayout;
    private RelativeLayout backToTopBar;
    TextView countText;
    private TextView filterSummaryText;
    /**
     * Each options list holds the menu entries for one filter row. The row's button ids are
     * indexes into it.
     */
    private List<MenuDictionary> categoryOptions;
    private RadioGroup categoryGroup;
    private List<MenuDictionary> regionOptions;
    private RadioGroup regionGroup;
    private List<MenuDictionary> yearOptions;
    private RadioGroup yearGroup;
    private List<MenuDictionary> filmTypeOptions;
    private RadioGroup filmTypeGroup;
    private XGridView gridView;
    private ImageButton searchButton;
    MovieListAdapter2 movieAdapter;

    /**
     * Films shown in the grid. The list is shared with movieAdapter, so every change must be
     * followed by notifyDataSetChanged.
     */
    List<BaseMovie> movies;
    /**
     * The last request sent. reload cancels it before sending a new one, so a response for a stale
     * filter or page is not delivered.
     */
    StringRequest currentRequest;

    /**
     * True when a pull-down refresh started the load; a page is then reset to 1 again.
     */
    boolean refreshRequested = false;
    /**
     * True when the filter or the whole list was reset. reload then clears the grid and shows the
     * loading view instead of keeping the current films on screen.
     */
    boolean filterChanged = false;
    /**
     * Set while onInit adds and checks the filter buttons, so onCheckedChanged ignores those
     * programmatic checks and only the final reload runs.
     */
    private boolean initializing = true;
    /**
     * 1-based page index sent as pi. Pull-up increments it; every other trigger resets it to 1.
     */
    int currentPage = 1;
    EBaseMovie movieResult = null;
    private String requestUrl = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_vip_movie;
    }

    @Override
    public void onInit() {
        initTitleBar();

        // Must be set before populateFilterButtons, whose setChecked and check calls can fire
        // onCheckedChanged.
        initializing = true;

        initViews();

        initMovieList();

        loadFilterOptions();

        populateFilterButtons();

        initializing = false;
        // The first load is treated as a new filter, so the loading view shows instead of an empty
        // grid.
        filterChanged = true;

        //开始加载片库
        reload();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
        // Pull-down keeps the shown films until the response arrives, because a false
        // filterChanged skips the clear in reload; page 1 then replaces them.
        filterChanged = false;
        refreshRequested = true;
        currentPage = 1;

        reload();
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int leftCurrent, int topCurrent, int leftOld, int topOld) {
        int[] position = new int[2];
        if (yearGroup != null) {
            yearGroup.getLocationInWindow(position);

            // The back-to-top bar shows once the year row's window y is 100 px or less. For
            // example, y 250 hides the bar and y 80 shows it.
            if (position[1] > 100) {
                backToTopBar.setVisibility(View.GONE);
            } else {
                backToTopBar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
        // Pull-up asks for the next page and keeps the current films; the response appends because
        // the page is above 1.
        refreshRequested = false;
        filterChanged = false;
        currentPage += 1;

        reload();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        activityCallback = (MessageListener) activity;
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("MovieFragment");
    }

    @Override
    public void onResume() {
        super.onResume();

        MobclickAgent.onPageStart("MovieFragment");
    }

    @Override
    public void showLoadingView() {
        super.showLoadingView();

        // Pulling stays off while the full loading view is shown; the response listener turns it
        // back on.
        refreshLayout.setMode(Mode.DISABLED);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.searchButton:
                startActivity(new Intent(getActivity(), SearchAct.class));

                break;
            case R.id.backToTopBar:
                backToTopBar.setVisibility(View.GONE);
                // Scrolls the inner scroll view, not the pull wrapper, back to the top.
                refreshLayout.getRefreshableView().scrollTo(0, 0);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The type picks the detail screen and which id is sent as id: type 1 sends the movie id
        // to OtherFilmDetailsAct, type 7 the VIP id, and any other type the film id. The type,
        // mdbid and title extras are added in every case.
        int type = movies.get(position).getType();
        final Intent intent;
        if (type == 1) {
            intent = new Intent(getActivity(), OtherFilmDetailsAct.class);
            intent.putExtra("id", movies.get(position).getMovieid());
        } else if (type == 7) {
            intent = new Intent(getActivity(), FilmDetailsAct.class);
            intent.putExtra("id", movies.get(position).getVipid());
        } else {
            intent = new Intent(getActivity(), FilmDetailsAct.class);
            intent.putExtra("id", movies.get(position).getFilmid());
        }

        intent.putExtra("type", movies.get(position).getType());
        intent.putExtra("mdbid", movies.get(position).getMovieid());
        intent.putExtra("title", movies.get(position).getTitle());
        startActivity(intent);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Skips the checks made while onInit builds the rows, so the rows do not each trigger a
        // load.
        if (initializing) {
            return;
        }

        // A user's filter change restarts at page 1 and clears the grid through filterChanged.
        currentPage = 1;
        filterChanged = true;
        refreshRequested = false;
        reload();
    }

    // 将影片类型按钮的 id 转换为接口参数
    private int mapFilmType(int checkedId) {
        // Button ids 0, 1 and 2 map to 0, 2 and 1. Any other id, including -1 when nothing is
        // checked, gives 0.
        int filmType = 0;
        switch (checkedId) {
            case 0:
                filmType = 0;
                break;
            case 1:
                filmType = 2;
                break;
            case 2:
                filmType = 1;
                break;
        }

        return filmType;
    }

    /**
     * Joins the non-blank labels in category, region, year order with a middle dot, with '全部'
     * counting as blank. For example, '全部', A and B give 'A·B'. Each combination with at least one
     * label matches exactly one branch.
     */
    private String buildFilterSummary(String category, String region, String year) {
        String filter = "";

        if (category.equals("全部")) {
            category = "";
        }
        if (region.equals("全部")) {
            region = "";
        }
        if (year.equals("全部")) {
            year = "";
        }

        if (!TextUtils.isEmpty(category) && TextUtils.isEmpty(region) && TextUtils.isEmpty(year)) {
            filter = category;
        }
        if (TextUtils.isEmpty(category) && !TextUtils.isEmpty(region) && TextUtils.isEmpty(year)) {
            filter = region;
        }
        if (TextUtils.isEmpty(category) && TextUtils.isEmpty(region) && !TextUtils.isEmpty(year)) {
            filter = year;
        }

        if (TextUtils.isEmpty(category) && !TextUtils.isEmpty(region) && !TextUtils.isEmpty(year)) {
            filter = region + "·" + year;
        }

        if (!TextUtils.isEmpty(category) && TextUtils.isEmpty(region) && !TextUtils.isEmpty(year)) {
            filter = category + "·" + year;
        }

        if (!TextUtils.isEmpty(category) && !TextUtils.isEmpty(region) && TextUtils.isEmpty(year)) {
            filter = category + "·" + region;
        }

        if (!TextUtils.isEmpty(category) && !TextUtils.isEmpty(region) && !TextUtils.isEmpty(year)) {
            filter = category + "·" + region + "·" + year;
        }
        // Falls back to '全部' when every label was blank, so the summary is never empty.
        return StringUtils.isEmpty(filter.trim()) ? "全部" : filter;
    }

    private void initTitleBar() {
        setCenterTitle("片库");
        getView().findViewById(R.id.ibtn_dataLogo).setOnClickListener(new LibraryClickListener(this));
    }

    private void initViews() {
        // The title bar's right button restarts the list through RefreshClickListener.
        btnTitleRight.setOnClickListener(new RefreshClickListener(this));

        countText = (TextView) getView().findViewById(R.id.countTextView);
        countText.setVisibility(View.GONE);
        filterSummaryText = (TextView) getView().findViewById(R.id.filterSummaryTextView);
        backToTopBar = (RelativeLayout) getView().findViewById(R.id.backToTopBar);
        backToTopBar.setOnClickListener(this);

        categoryGroup = (RadioGroup) getView().findViewById(R.id.categoryGroup);

        // Adds 20 px below the category row to its touch area. The change applies after layout
        // through a posted TouchAreaExpander.
        expandTouchArea(categoryGroup, 0, 20, 0, 0);

        categoryGroup.setOnCheckedChangeListener(this);

        regionGroup = (RadioGroup) getView().findViewById(R.id.regionGroup);
        regionGroup.setOnCheckedChangeListener(this);

        yearGroup = (RadioGroup) getView().findViewById(R.id.yearGroup);
        expandTouchArea(yearGroup, 0, 20, 0, 0);
        yearGroup.setOnCheckedChangeListener(this);

        filmTypeGroup = (RadioGroup) getView().findViewById(R.id.filmTypeGroup);
        // The film-type row stays hidden, but its checked id still feeds mapFilmType in
        // requestMovies.
        filmTypeGroup.setVisibility(View.GONE);
    }

    /**
     * Posts to the parent instead of running now, because the hit rectangle is known only after
     * layout. The parent must already be a View or the cast fails.
     */
    public void expandTouchArea(final View view, final int topSlop, final int bottomSlop, final int leftSlop,
                                final int rightSlop) {
        ((View) view.getParent()).post(new TouchAreaExpander(this, view, topSlop, bottomSlop, leftSlop, rightSlop));
    }

    /**
     * Reads the options from the app menu: the first left-menu entry, its second child, and that
     * child's first API, whose parameters come in the order category, region, year, film type.
     */
    private void loadFilterOptions() {
        categoryOptions = new ArrayList<MenuDictionary>();
        regionOptions = new ArrayList<MenuDictionary>();
        yearOptions = new ArrayList<MenuDictionary>();
        filmTypeOptions = new ArrayList<MenuDictionary>();

        EMenu menu = AppContext.getInstance().getMenu();
        // The lists were created before this check, so with no menu or no parameters they stay
        // empty. The rows then get no buttons, and reload returns early because nothing is
        // checked.
        if (menu == null) {
            return;
        }

        List<LeftMenuChild> child = menu.getLstLeftMenu().get(0).getLstMenuChild();

        List<MenuParameter> parameters = child.get(1).getLstMenuApi().get(0).getLstMenuPara();

        if (parameters.isEmpty()) {
            return;
        }

        categoryOptions.addAll(parameters.get(0).getLstMenuDic());
        regionOptions.addAll(parameters.get(1).getLstMenuDic());
        yearOptions.addAll(parameters.get(2).getLstMenuDic());
        filmTypeOptions.addAll(parameters.get(3).getLstMenuDic());
    }

    /**
     * Each button's id is its index in the matching options list, which lets requestMovies look up
     * the key and label by checked id. The first button of each row starts checked.
     */
    private void populateFilterButtons() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (int i = 0; i < categoryOptions.size(); ++i) {
            RadioButton categoryButton = (RadioButton) inflater.inflate(R.layout.tab_item, null);
            categoryButton.setText(categoryOptions.get(i).getValue());
            categoryButton.setId(i);
            if (i == 0) {
                // Checking before addView lets the group adopt this button as its selection when
                // it is added.
                categoryButton.setChecked(true);
            }
            categoryGroup.addView(categoryButton, i);
        }

        for (int i = 0; i < regionOptions.size(); ++i) {
            RadioButton regionButton = (RadioButton) inflater.inflate(R.layout.tab_item, null);
            regionButton.setText(regionOptions.get(i).getValue());
            regionButton.setId(i);
            if (i == 0) {
                regionButton.setChecked(true);
            }
            regionGroup.addView(regionButton, i);
        }

        for (int i = 0; i < yearOptions.size(); ++i) {
            RadioButton yearButton = (RadioButton) inflater.inflate(R.layout.tab_item, null);
            yearButton.setText(yearOptions.get(i).getValue());
            yearButton.setId(i);
            if (i == 0) {
                yearButton.setChecked(true);
            }
            yearGroup.addView(yearButton, i);
        }

        for (int i = 0; i < filmTypeOptions.size(); ++i) {
            RadioButton filmTypeButton = (RadioButton) inflater.inflate(R.layout.tab_item, null);
            filmTypeButton.setText(filmTypeOptions.get(i).getValue());
            filmTypeButton.setId(i);
            if (i == 0) {
                filmTypeButton.setChecked(true);
            }
            filmTypeGroup.addView(filmTypeButton, i);
        }
        // 默认选中 id 为 1 的影片类型按钮
        filmTypeGroup.check(1);
    }

    private void initMovieList() {
        searchButton = (ImageButton) getView().findViewById(R.id.searchButton);
        searchButton.setImageResource(R.drawable.btn_search_default);
        searchButton.setVisibility(View.VISIBLE);
        searchButton.setOnClickListener(this);

        refreshLayout = (PullToRefreshOScrollView) getView().findViewById(R.id.scrollView);
        refreshLayout.setOnRefreshListener(this);
        // Pulling starts disabled and is turned on by the response listener once the first page
        // arrives.
        refreshLayout.setMode(Mode.DISABLED);
        refreshLayout.setScrollingWhileRefreshingEnabled(true);

        // Scroll events from the inner view drive the back-to-top bar in onScrollChanged.
        refreshLayout.getRefreshableView().setScrollViewListener(this);

        movies = new ArrayList<BaseMovie>();
        movieAdapter = new MovieListAdapter2(getActivity(), movies);

        gridView = (XGridView) getView().findViewById(R.id.gridView);
        gridView.setAdapter(movieAdapter);
        gridView.setOnItemClickListener(this);
    }

    // 实际加载列表方法
    final void reload() {
        // Runs every load: hides the error view, cancels the previous request if there is
        // one, then requests the current page.
        hideErrorView();
        if (currentRequest != null) {
            currentRequest.cancel();
        }

        // Without a checked button in every filter row there are no options to request with.
        if (categoryGroup.getCheckedRadioButtonId() < 0 || regionGroup.getCheckedRadioButtonId() < 0
                || yearGroup.getCheckedRadioButtonId() < 0) {
            return;
        }

        // Only a new filter wipes the grid and shows loading; refresh and paging keep the current
        // films visible while waiting.
        if (filterChanged) {
            // Ends any pull in progress, since the grid is about to be emptied.
            refreshLayout.onRefreshComplete();
            movies.clear();
            movieAdapter.notifyDataSetChanged();
            showLoadingView();
        }

        requestMovies();
    }

    private void requestMovies() {
        // Checked ids are indexes into the options lists, so the keys sent to the server and the
        // labels used in the summary come from the same entry.
        final String filmType = String.valueOf(mapFilmType(filmTypeGroup.getCheckedRadioButtonId()));
        final String category = categoryOptions.get(categoryGroup.getCheckedRadioButtonId()).getKey();
        final String region = regionOptions.get(regionGroup.getCheckedRadioButtonId()).getKey();
        final String year = yearOptions.get(yearGroup.getCheckedRadioButtonId()).getKey();

        final String sCategory = categoryOptions.get(categoryGroup.getCheckedRadioButtonId()).getValue();
        final String sRegion = regionOptions.get(regionGroup.getCheckedRadioButtonId()).getValue();
        final String sYear = yearOptions.get(yearGroup.getCheckedRadioButtonId()).getValue();

        Logger.logError("筛选参数信息：是否刷新：" + refreshRequested + " 第几页：" + currentPage + " VIP影片：" + filmType + " 类型：" + category
                + " 地区：" + region + " 年份：" + year);

        filterSummaryText.setText(buildFilterSummary(sCategory, sRegion, sYear));

        if (filterChanged) {
            Logger.logError("isChanged：" + filterChanged + " isRefresh：" + refreshRequested + " currentPage：" + currentPage);
            requestUrl = "http://api.movies.example/Vip/vipList?filmtype=" + filmType + "&pi=" + String.valueOf(currentPage)
                    + "&ps=" + String.valueOf(12) + "&mtype=" + category + "&years=" + year + "&clime=" + region;

            Logger.logWarning(requestUrl);

        } else {
            Logger.logError("isChanged：" + filterChanged + "\tisRefresh：" + refreshRequested + "\tcurrentPage：" + currentPage);
            // A pull-down refresh always requests page 1.
            if (refreshRequested) {
                currentPage = 1;
            }
        }
        //根据查询关键字加载
        requestUrl = "http://api.movies.example/Vip/vipList/Vip/vipList?type=" + String.valueOf(7) + "&pi="
                + String.valueOf(currentPage) + "&ps=" + String.valueOf(12) + "&mtype=" + category + "&years=" + year
                + "&areas=" + region + "&or=6";

        Logger.logWarning(requestUrl);

        // Method 0 is GET. The response listener takes category as its mediaType and region as its
        // area, the order its constructor expects.
        currentRequest = new FilmListRequest(this, 0, requestUrl,
                new FilmListResponseListener(this, filmType, category, year, region),
                new FilmListErrorListener(this));

        // Volley runs the request off the main thread and calls the listeners back on the main
        // thread.
        AppContext.requestQueue.add(currentRequest);
    }

}
