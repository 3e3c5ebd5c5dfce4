/*
 * Shows the recommend home page. It fetches a movie list over HTTP and builds one
 * RecommendItemFragment per movie into a ViewPager with tabs. initFragment binds the header
 * buttons and calls refresh, which locks the sliding menu, cancels any pending request and starts
 * a new GET. RecommendRequestCallback then fills movies, calls updateMovies and renderMovies, and
 * unlocks the menu. A message with code 1 on the handler given to each item fragment reaches
 * RecommendHandler, which sets reloading and records the current page in pendingPositions, so
 * renderMovies can update those pages in place instead of rebuilding them. The listeners, handler
 * and callback share state through package-private fields.
 */
package com.m1905.mobilefree.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.m1905.mobilefree.R;
import com.m1905.mobilefree.act.AppContext;
import com.m1905.mobilefree.act.MainAct;
import com.m1905.mobilefree.adapter.MovieTabAdapter;
import com.m1905.mobilefree.base.BaseFragment;
import com.m1905.mobilefree.callback.MessageListener;
import com.m1905.mobilefree.dao.EBaseMovie;
import com.m1905.mobilefree.dao.HomePage;
import com.m1905.mobilefree.dao.LeftMenu;
import com.m1905.mobilefree.dao.LeftMenuChild;
import com.m1905.mobilefree.dao.MenuApi;
import com.m1905.mobilefree.dao.MenuDictionary;
import com.m1905.mobilefree.dao.MenuParameter;
import com.m1905.mobilefree.dao.Result;
import com.m1905.mobilefree.util.Logger;
import com.m1905.mobilefree.util.NetworkUtil;
import com.m1905.mobilefree.util.PrefsUtils;
import com.m1905.mobilefree.util.ToastUtil;
import com.m1905.lib.http.DownloadTask;
import com.m1905.lib.http.RequestParams;
import com.m1905.lib.http.client.HttpMethod;
import com.m1905.mobilefree.ad.download.AdHttpClient;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class RecommendFragment extends BaseFragment
    implements ViewPager.OnPageChangeListener {

    /**
     * Host activity, cast in onAttach. OpenMenuListener calls through it.
     */
    MessageListener                   mainCallbacks;
    private AdHttpClient              requester;
    private DownloadTask<String>      requestHandle;
    private String                    baseUrl = "";
    ViewPager                         pager;
    TabPageIndicator                  tabIndicator;
    /**
     * Pager positions queued by RecommendHandler for an in-place update. renderMovies consumes and
     * clears them. The list is created in onCreate, so no handler message may arrive before that.
     */
    List<Integer>                     pendingPositions;
    /**
     * True from a handler-triggered reload until a successful render. It selects the in-place path
     * in renderMovies and is passed to the parser.
     */
    boolean reloading = false;
    /**
     * Set to false by refresh and to true by either request callback once it finishes.
     */
    boolean                           loaded  = false;
    boolean pendingLoad = false;
    /**
     * Updated by onPageSelected. The handler queues it, and a full rebuild during a reload stops
     * refresh on this item.
     */
    int                               currentPage = 0;

    /** 影片列表 */
    List<EBaseMovie>                  movies;
    /**
     * RecommendHandler assigns the same list object as movies, not a copy. The callbacks clear and
     * refill movies in place, so while reloading the size check in updateMovies and renderMovies
     * compares equal sizes.
     */
    List<EBaseMovie>                  lastMovies;
    /**
     * Set by updateMovies from the parsed page. It is handed to the adapter only when the adapter
     * is first created.
     */
    private List<EBaseMovie>          pendingMovies;
    /**
     * Taken from the first entry at each level of the app's menu tree in loadMenuData.
     */
    private List<MenuDictionary>      menuDictionaries;

    /**
     * Bound to this fragment. Every item fragment built in renderMovies receives it.
     */
    private Handler handler = new RecommendHandler(this);

    private RelativeLayout            headerLayout;
    private ImageView                 logoView;
    private TextView                  titleView;
    /**
     * The last parsed response. While it is null, onStart shows the full loading state; once it is
     * set, reloads keep the current pages visible.
     */
    HomePage                          homePage;
    private MovieTabAdapter           adapter;
    private List<RecommendItemFragment> items;

    /**
     * Pager, logo, title and header come from the activity's view tree, but the indicator comes
     * from this fragment's view, so both must already be inflated.
     */
    private void initViews(MainAct act) {
        items = new ArrayList<RecommendItemFragment>();
        pager = (ViewPager) act.findViewById(R.id.pager);
        tabIndicator = (TabPageIndicator) getView().findViewById(R.id.indicator);
        logoView = (ImageView) act.findViewById(R.id.logo_top);
        titleView = (TextView) act.findViewById(R.id.top_text);
        headerLayout = (RelativeLayout) act.findViewById(R.id.header_layout);
        // Keeps up to four pages on each side of the current one retained.
        pager.setOffscreenPageLimit(4);

    }

    @Override
    public void initFragment() {
        // Order matters: views are looked up before bindViews and refresh use them.
        setHasOptionsMenu(true);
        initViews((MainAct) getActivity());
        bindViews();
        refresh();

        Logger.logWarning("===========================");
    }

    private void bindViews() {
        ((TextView) getView().findViewById(R.id.title)).setText("推荐");
        getView().findViewById(R.id.menu).setOnClickListener(
                new OpenMenuListener(this));
        getView().findViewById(R.id.search).setOnClickListener(
                new SearchClickListener(this));
        getView().findViewById(R.id.history).setOnClickListener(
                new HistoryClickListener(this));
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    /**
     * Picks the message by connectivity: the tap-to-retry text when online, the check-network text
     * when offline.
     */
    final void showLoadError() {
        hideLoading();
        if (NetworkUtil.isNetworkAvailable()) {
            showStatus(true, "加载失败，轻触刷新");
        } else {
            showStatus(true, "您的网络还未连接噢，请检查网络设置");
        }
    }

    /**
     * When online, an OK result with an empty movie list gets the no-results text. Anything else,
     * including a null page, gets the retry text.
     */
    void showMovieError(HomePage homePage) {
        hideLoading();
        if (NetworkUtil.isNetworkAvailable()) {
            if (homePage != null && homePage.getResult() == Result.RESULT_OK
                    && homePage.getLstEBaseMovies().isEmpty()) {
                showStatus(true, "暂无推荐结果");
            } else {
                showStatus(true, "加载失败，轻触刷新");
            }
        } else {
            showStatus(true, "您的网络还未连接噢，请检查网络设置");
        }
    }

    public final void refresh() {
        // The sliding menu cannot be swiped open while loading. Both request callbacks restore
        // margin mode.
        loaded = false;
        ((MainAct) getActivity()).getSlidingMenu().setTouchModeAbove(
                SlidingMenu.TOUCHMODE_NONE);
        loadHomePage();
    }

    private void loadHomePage() {
        // Cancels the previous request first, so requestHandle only ever holds the newest request.
        cancelRequest();
        requestMovies();
    }

    @Override
    public void cancelRequest() {
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
    }

    private void requestMovies() {
        // Sends the app's headers. The random UUID in the v parameter gives each request a
        // different URL, for example baseUrl?v=<new uuid> on every call. The handle is kept so
        // that cancelRequest can stop it.
        RequestParams params = new RequestParams();
        params.setHeaders(((AppContext) getActivity().getApplicationContext()).getHeaders(getActivity()));
        requestHandle = requester.execute(HttpMethod.GET,
                    new StringBuilder(baseUrl)
                            .append("?v=")
                            .append(UUID.randomUUID()).toString(), params,
                    new RecommendRequestCallback(this));
    }

    public void updateMovies() {
        // Copies the page's list into pendingMovies unless an in-place reload is running.
        // pendingMovies only reaches the adapter when the adapter is constructed.
        if (homePage != null
                && !(reloading && lastMovies != null
                && lastMovies.size() == movies.size())) {
            pendingMovies = homePage.getLstEBaseMovies();
        }
    }

    public void renderMovies() {
        // In-place path. Example: a reload from page 2 with 5 movies before and after updates only
        // items.get(2), then clears the queue. Each queued position indexes both items and movies,
        // so it must be below both sizes.
        if (reloading && lastMovies != null && lastMovies.size() == movies.size()) {
            for (int i = 0; i < pendingPositions.size(); i++) {
                items.get(pendingPositions.get(i)).stopRefresh();
                items.get(pendingPositions.get(i)).setMovies(movies.get(pendingPositions.get(i)));
            }
            pendingPositions.clear();
        } else {
            // Full path. All item fragments are recreated from movies. items is the list passed to
            // the adapter on creation, and a later render only calls notifyDataSetChanged.
            items.clear();
            for (int i = 0; i < movies.size(); i++) {
                RecommendItemFragment item = RecommendItemFragment.newInstance(movies.get(i), handler);
                items.add(item);
            }
            if (adapter == null) {
                adapter = new MovieTabAdapter(getChildFragmentManager(), items, pendingMovies);
                pager.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            // During a full rebuild triggered by a reload, only the fragment at the current page
            // has its refresh stopped.
            if (reloading) {
                items.get(currentPage).stopRefresh();
            }
        }
        // Rebinds the indicator on every render so the tabs follow the current pages. It also
        // routes page changes back here so currentPage stays up to date.
        if (pager != null) {
            tabIndicator.setViewPager(pager);
            tabIndicator.setOnPageChangeListener(this);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onAttach(Activity act) {
        super.onAttach(act);
        // Throws ClassCastException if the host activity does not implement MessageListener.
        mainCallbacks = (MessageListener) act;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Prepares the list, HTTP client and URL before initFragment calls refresh. A network
        // toast appears when offline, except on the first run.
        pendingPositions = new ArrayList<Integer>();
        loadMenuData((MainAct) getActivity());
        if (!NetworkUtil.isNetworkAvailable() && !PrefsUtils.isFirstRun(getActivity())) {
            ToastUtil.showCustomToast(getActivity(), getResources()
                    .getString(R.string.network_error_tips));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recommend, container, false);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any request still running when the fragment is destroyed.
        cancelRequest();
    }

    private void loadMenuData(MainAct act) {
        // Walks the first element at each level of AppContext's menu tree. An empty level makes
        // List.get(0) throw IndexOutOfBoundsException.
        menuDictionaries = ((MenuParameter) ((MenuApi) ((LeftMenuChild) ((LeftMenu) AppContext
                .getInstance().getMenu().getLstLeftMenu().get(0))
                .getLstMenuChild().get(0)).getLstMenuApi().get(0))
                .getLstMenuPara().get(0)).getLstMenuDic();
        movies = new ArrayList<EBaseMovie>();
        requester = new AdHttpClient();
        // baseUrl is the api_host string followed by the home_page string.
        baseUrl = new StringBuilder(act.getString(R.string.api_host))
                .append(act.getString(R.string.home_page)).toString();
    }
}
