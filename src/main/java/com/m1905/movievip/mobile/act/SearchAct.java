/*
 * Search screen that keeps a small saved search history, loads recommendations, suggestions and
 * search results over HTTP, and switches which panels are visible for each state. onCreate sets up
 * the action bar, then initViews creates the HTTP client, endpoint URLs, adapters and listeners,
 * and only then does loadHistory fill the history grid and request recommendations. Each flow
 * cancels the request held in currentRequest before issuing its own, so that field always points
 * at the latest request, and onDestroy cancels it. The listener and callback objects are
 * constructed with this activity, and package-private fields and final methods stay reachable from
 * code in the same package.
 */
package com.m1905.movievip.mobile.act;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.m1905.http.HttpClient;
import com.m1905.http.client.RequestParams;
import com.m1905.http.client.RequestTask;
import com.m1905.http.client.method.HttpMethod;
import com.m1905.movievip.mobile.R;
import com.m1905.movievip.mobile.adapter.HistoryAdapter;
import com.m1905.movievip.mobile.adapter.HotAdapter;
import com.m1905.movievip.mobile.adapter.SearchResultAdapter;
import com.m1905.movievip.mobile.adapter.SuggestAdapter;
import com.m1905.movievip.mobile.db.SearchHistoryDao;
import com.m1905.movievip.mobile.model.SearchHistory;
import com.m1905.movievip.mobile.model.SearchInfo;
import com.m1905.movievip.mobile.ui.SearchFilmEditText;
import com.m1905.movievip.mobile.ui.XGridView;
import com.m1905.movievip.mobile.util.AppUtil;
import com.m1905.movievip.mobile.util.Logger;
import com.m1905.movievip.mobile.util.MessageUtils;
import com.m1905.movievip.mobile.util.NetworkUtils;
import com.m1905.movievip.mobile.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页面
 */
public class SearchAct extends SherlockFragmentActivity implements
		View.OnKeyListener, PullToRefreshBase.OnRefreshListener {

	// 个人热门推荐上限
	private static final int RECOMMEND_COUNT = 8;
	/**
	 * Page name passed to MobclickAgent in onResume and onPause, so both calls report the same
	 * page.
	 */
	private final String tag = "SearchAct";
	private HttpClient httpClient;
	/**
	 * The three endpoint URLs stay empty until initData builds them from the shared api_url
	 * resource plus a per-endpoint suffix.
	 */
	private String recommendUrl = "";
	private String searchUrl = "";
	private String suggestUrl = "";

	private InputMethodManager inputManager;

	SearchFilmEditText searchEdit;
	private ListView resultsView;
	PullToRefreshListView resultsList;
	ListView suggestList;
	RelativeLayout historyLayout;
	RelativeLayout moreLayout;
	private RelativeLayout suggestLayout;
	TextView emptyText;
	ImageView emptyIcon;
	ImageView suggestIcon;
	TextView hintText;
	TextView suggestText;

	// 推荐历史
	HistoryAdapter historyAdapter;
	/**
	 * In-memory copy of historyStore that backs historyAdapter; loadHistory clears it and refills
	 * it from the store.
	 */
	List historyList;
	private XGridView historyGrid;
	private ImageButton clearHistoryButton;
	private AlertDialog confirmDialog;

	// 搜索框联想
	SuggestAdapter suggestAdapter;
	List suggestions;

	// 搜索结果
	SearchResultAdapter resultAdapter;
	List results;

	// 热门推荐
	HotAdapter hotAdapter;
	List hotList;
	private XGridView hotGrid;

	SearchInfo searchTask;
	SearchHistoryDao historyStore;
	/**
	 * Holds only the most recently issued request, because every request method overwrites it;
	 * cancelRequest can therefore reach only that one.
	 */
	private RequestTask currentRequest;

	/**
	 * One counter for the whole activity instance, starting at 0 and never reset; doSearch raises
	 * it on each repeated keyword and writes the current value into updated and new history
	 * entries.
	 */
	int searchCount = 0;
	int pageIndex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_search);

		// When offline, this only shows a toast and setup continues, so the screen still builds
		// and later requests are still issued.
		if (!NetworkUtils.isNetworkAvailable(this))
			MessageUtils.showToast(SearchAct.this, getResources().getString(
					R.string.net_failure));

		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		setupActionBar();
		// Must run before loadHistory, which uses historyStore, historyList and historyAdapter
		// created in initHistory and the views that initSearchBox and initResults look up.
		initViews();

		loadHistory();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(tag);
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(tag);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the outstanding request, if any, once the activity is being destroyed.
		cancelRequest();
	}

	@Override
	public void finish() {

		super.finish();
		// Hiding the keyboard needs searchEdit's window token; a dialog that is still showing is
		// dismissed so it is not left attached to a finishing activity.
		hideKeyboard();
		if ((confirmDialog != null) && confirmDialog.isShowing()) {
			confirmDialog.dismiss();
		}
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {

		// initData goes first because it creates httpClient and the URLs that every request method
		// depends on.
		initData();
		initSearchBox();
		initHistory();
		initHotWords();
		initSuggest();
		initResults();
	}

	private void initData() {

		httpClient = new HttpClient();
		// Example: each URL is the api_url string followed directly by the endpoint suffix, with
		// no separator added here.
		recommendUrl = getString(R.string.api_url)
				+ getString(R.string.recommend_url);
		searchUrl = getString(R.string.api_url)
				+ getString(R.string.search_url);
		suggestUrl = getString(R.string.api_url)
				+ getString(R.string.suggest_url);
	}

	/**
	 * 初始化搜索历史
	 */
	private void initHistory() {

		historyStore = new SearchHistoryDao(SearchAct.this);
		historyList = new ArrayList();
		// Snapshot of the stored entries taken when the screen is built; the list is refreshed
		// only by loadHistory.
		historyList.addAll(historyStore.getAll());
		historyGrid = (XGridView) findViewById(R.id.grid_record);
		clearHistoryButton = (ImageButton) findViewById(R.id.imgbtn_clear_record);

		historyAdapter = new HistoryAdapter(this,
				historyList);
		historyGrid.setAdapter(historyAdapter);
		historyGrid.setOnItemClickListener(new HistoryItemClickListener(this));
		clearHistoryButton.setOnClickListener(new ClearHistoryClickListener(this));
	}

	/**
	 * 初始化热门推荐
	 */
	private void initHotWords() {

		hotGrid = (XGridView) findViewById(R.id.grid_hot);
		hotList = new ArrayList();
		hotAdapter = new HotAdapter(this, hotList);
		hotGrid.setAdapter(hotAdapter);
		hotGrid.setOnItemClickListener(new HotItemClickListener(this));
	}

	/**
	 * 初始化搜索框
	 */
	private void initSearchBox() {

		historyLayout = (RelativeLayout) findViewById(R.id.layout_history);
		searchEdit = (SearchFilmEditText) findViewById(R.id.search_edittext);
        searchEdit.getEdt().setHint("请输入电影名、导演或明星");
        searchEdit.getEdt().setHintTextColor(getResources().getColor(R.color.sbc_list_item));
        // 最多输入30个字符
        InputFilter[] filters = { new InputFilter.LengthFilter(30) };
        // Enter key events from the inner edit field go to onKey, which starts the search.
        searchEdit.getEdt().setOnKeyListener(this);// 响应enter搜索
        // LengthFilter caps input at 30 characters, so longer typed or pasted text is cut to its
        // first 30.
        searchEdit.getEdt().setFilters(filters);
        searchEdit.getEdt().setCursorVisible(true);
        searchEdit.getEdt().setHintTextColor(getResources().getColor(R.color.sbc_list_item));
        searchEdit.getEdt().setTextColor(getResources().getColor(R.color.sbc_list_item));
		// Text changes and focus changes are handled by separate listener objects that are given
		// this activity.
		searchEdit.getEdt().addTextChangedListener(new SearchTextWatcher(this, 1));
		searchEdit.getEdt().setOnFocusChangeListener(new SearchFocusListener(this));
	}

	/**
	 * 初始化联想
	 */
	private void initSuggest() {

		suggestLayout = (RelativeLayout) findViewById(R.id.suggest_layout);
		suggestIcon = (ImageView) findViewById(R.id.search_icon_emptylist);
		suggestText = (TextView) findViewById(R.id.search_txt_emptylist);

		suggestions = new ArrayList();

		suggestList = (ListView) findViewById(R.id.suggestlist);
		suggestAdapter = new SuggestAdapter(this, suggestions);
		suggestList.setAdapter(suggestAdapter);
		suggestList.setOnItemClickListener(new SuggestItemClickListener(this));
		suggestList.setOnScrollListener(new SuggestScrollListener(this));
		// A tap on the suggestion panel's background is handled separately from taps on list
		// items.
		suggestLayout.setOnClickListener(new SuggestLayoutClickListener(this));

	}

	/**
	 * 初始化搜索结果
	 */
	private void initResults() {

		resultsList = (PullToRefreshListView) findViewById(R.id.result_list);
		// Pulling the result list down calls onRefresh, which reruns doSearch with the current
		// text.
		resultsList.setOnRefreshListener(this);

		moreLayout = (RelativeLayout) findViewById(R.id.footer);
		emptyIcon = (ImageView) findViewById(R.id.load_icon_emptylist);
		emptyText = (TextView) findViewById(R.id.load_txt_emptylist);
		hintText = (TextView) findViewById(R.id.search_hint);

		results = new ArrayList();

		resultAdapter = new SearchResultAdapter(this, results);
		// The adapter and item listeners go on the inner ListView that the pull-to-refresh wrapper
		// exposes.
		resultsView = resultsList.getRefreshableView();
		resultsView.setAdapter(resultAdapter);
		resultsView.setOnItemClickListener(new ResultItemClickListener(this));

		resultsView.setOnScrollListener(new ResultScrollListener(this));

		moreLayout.setOnClickListener(new MoreClickListener(this));
	}

	/**
	 * 根据联想搜索
	 */
	private void requestSuggest(String kw) {
		RequestParams params = new RequestParams();
		// Common headers from the application's AppContext are merged into every request's
		// parameters.
		params.putAll(((AppContext) getApplicationContext()).getHeaders(this));
		// The single-argument URLEncoder.encode uses the platform default charset; for example, a
		// space becomes '+', so "a b" yields "?kw=a+b".
		currentRequest = httpClient.request(HttpMethod.GET, suggestUrl
				+ "?kw=" + URLEncoder.encode(kw), params, new SuggestCallBack(this, kw));
	}

	/**
	 * 搜索后的操作
	 */
	private void doSearch(String kw) {

		// History is written only when the store exists and the keyword is not empty; every lookup
		// and write uses the trimmed keyword.
		if (historyStore != null && !StringUtils.isEmpty(kw)) {
			if (historyStore.contains(kw.trim())) {
				searchCount++;
				historyStore.update(kw.trim(),
						searchCount, System.currentTimeMillis());
			} else {
				// History is capped at 4 entries: with fewer than 4 stored the keyword is inserted
				// directly, otherwise removeOldest runs first. For example, 4 stored plus a fifth
				// new keyword still leaves 4.
				if (historyStore.getAll().size() < 4) {
					SearchHistory history = new SearchHistory(
							kw.trim(), searchCount,
							System.currentTimeMillis());
					historyStore.insert(history);
				} else {
					historyStore.removeOldest();
					SearchHistory history = new SearchHistory(
							kw.trim(), searchCount,
							System.currentTimeMillis());
					historyStore.insert(history);
				}
			}
		}

		// Resets the screen for a new query: it clears old results, cancels the previous request
		// so currentRequest can take the new one, shows the results panel and hides the others.
		hintText.setVisibility(View.GONE);
		results.clear();
		resultAdapter.notifyDataSetChanged();
		cancelRequest();
		setLoadingVisible(false);
		setNetworkHintVisible(false);
		setNoResultVisible(false);
		setResultsVisible(true);
		setHotVisible(false);
		setSuggestVisible(false);
		hideKeyboard();
		showHistoryLayout();
		// This request is issued last, after cancelRequest, so it becomes the request held in
		// currentRequest.
		requestSuggest(kw);
	}

	/**
	 * 隐藏键盘
	 */
	final void hideKeyboard() {

		// Flag 0 hides the soft keyboard unconditionally for the window that holds the search box.
		inputManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
	}

	/**
	 * 加载搜索历史
	 */
	private void loadHistory() {

		// Rebuilds the history view from the store, shows the loading layout only when the store
		// has entries, shows the network hint only if a connection exists, and finally requests
		// recommendations.
		cancelRequest();
		historyList.clear();
		historyList.addAll(historyStore.getAll());
		historyAdapter.notifyDataSetChanged();

		if (!historyStore.getAll().isEmpty())
			setLoadingVisible(true);
		else
			setLoadingVisible(false);

		setNetworkHintVisible(true);
		setNoResultVisible(false);
		setResultsVisible(false);
		setHotVisible(false);
		setSuggestVisible(false);
		hideKeyboard();
		showHistoryLayout();
		requestRecommend();
	}

	/**
	 * Shows the empty-result layout, hides the results, footer and suggestion panels, then
	 * requests search results for whatever is currently in the search box.
	 */
	final void showHotWords() {

		suggestAdapter.notifyDataSetChanged();
		cancelRequest();
		setLoadingVisible(false);
		setNetworkHintVisible(false);
		setNoResultVisible(true);
		setResultsVisible(false);
		setHotVisible(false);
		setSuggestVisible(false);
		showHistoryLayout();
		requestSearchResults();
	}

	/**
	 * 获取个人热门推荐
	 */
	private void requestRecommend() {

		RequestParams params = new RequestParams();
		params.putAll(((AppContext) getApplicationContext()).getHeaders(this));
		// Example: with RECOMMEND_COUNT at 8, the logged and requested URL is recommendUrl
		// followed by "?ps=8".
		Logger.log(recommendUrl + "?ps=" + String.valueOf(RECOMMEND_COUNT));
		currentRequest = httpClient.request(HttpMethod.GET, recommendUrl
				+ "?ps=" + String.valueOf(RECOMMEND_COUNT), params,
				new RecommendCallBack(this));
	}

	/**
	 * 搜索
	 */
	private void requestSearchResults() {
		RequestParams params = new RequestParams();
		params.putAll(((AppContext) getApplicationContext()).getHeaders(this));
		// The query comes from the search box at call time, not from a parameter, so text edited
		// since the last search is what gets sent.
		currentRequest = httpClient.request(HttpMethod.GET, searchUrl + "?q="
				+ URLEncoder.encode(searchEdit.getEditTextContent()), params,
				new SearchResultCallBack(this));
	}

	/**
	 * 设置actionbar
	 */
	private void setupActionBar() {

		ActionBar bar = getSupportActionBar();
		bar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		bar.removeAllTabs();
		bar.setDisplayShowTitleEnabled(true);
		bar.setDisplayShowHomeEnabled(true);
		bar.setLogo(R.drawable.poster150x240);
		bar.setTitle("搜索");
		bar.setDisplayUseLogoEnabled(true);
		// Enabling the home button delivers android.R.id.home to onOptionsItemSelected, which
		// closes the screen.
		bar.setDisplayHomeAsUpEnabled(false);
		bar.setHomeButtonEnabled(true);
		bar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.ab_bg_transparent));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean isHandled = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			isHandled = true;
			break;
		default:
			isHandled = super.onOptionsItemSelected(item);
		}
		return isHandled;
	}

	final void setSuggestVisible(boolean isVisible) {

		if (isVisible)
			suggestLayout.setVisibility(View.VISIBLE);
		else
			suggestLayout.setVisibility(View.GONE);
	}

	private void setLoadingVisible(boolean isVisible) {

		if (isVisible) {
			// The loading layout is looked up by id on every call instead of being kept in a
			// field.
			findViewById(R.id.loading_layout)
					.setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.loading_layout).setVisibility(View.GONE);
		}
	}

	final void setNoResultVisible(boolean isVisible) {

		if (isVisible)
			findViewById(R.id.empty_loading_layout).setVisibility(View.VISIBLE);
		else
			findViewById(R.id.empty_loading_layout).setVisibility(View.GONE);
	}

	final void setResultsVisible(boolean isVisible) {

		if (isVisible)
			findViewById(R.id.result_layout).setVisibility(View.VISIBLE);
		else
			findViewById(R.id.result_layout).setVisibility(View.GONE);
	}

	private void setNetworkHintVisible(boolean isVisible) {

		if (isVisible) {
			// The hint is shown only when it is requested and the device has a network connection;
			// in every other case it is hidden.
			if (NetworkUtils.isNetworkAvailable(SearchAct.this))
				findViewById(R.id.include_loading).setVisibility(View.VISIBLE);
			else
				findViewById(R.id.include_loading).setVisibility(View.GONE);
		} else
			findViewById(R.id.include_loading).setVisibility(View.GONE);
	}

	final void setHotVisible(boolean isVisible) {

		if (isVisible)
			moreLayout.setVisibility(View.VISIBLE);
		else
			moreLayout.setVisibility(View.GONE);
	}

	/**
	 * 隐藏结果
	 */
	final void hideResults() {

		historyLayout.setVisibility(View.GONE);
		if (resultsList.isRefreshing())
			resultsList.onRefreshComplete();
	}

	/**
	 * 显示历史
	 */
	private void showHistoryLayout() {

		historyLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 取消 请求
	 */
	final void cancelRequest() {

		if (currentRequest != null)
			currentRequest.cancel(true);
	}

	/**
	 * 确认删除对话框
	 */
	final void showConfirmDialog() {

		// The dialog is built once and then reused for every later call.
		boolean created = confirmDialog != null;
		if (!created) {
			createConfirmDialog();
		}
		confirmDialog.show();
	}

	private void createConfirmDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setTitle("提示");
		builder.setMessage(R.string.ask_clear_history);
		// One listener serves both buttons and receives which button was pressed.
		ClearHistoryDialogListener listener = new ClearHistoryDialogListener(this);
		builder.setPositiveButton(R.string.ok, listener);
		builder.setNegativeButton(R.string.cancel, listener);
		confirmDialog = builder.create();
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {

		// Enter is consumed for every action, but only ACTION_DOWN searches, so one press runs one
		// search; an empty box shows a hint instead. Other keys return false so normal typing
		// still reaches the field.
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			if (event.getAction() != KeyEvent.ACTION_DOWN) {
				return true;
			}
			if (!StringUtils.isEmpty(searchEdit.getEditTextContent())) {
					doSearch(searchEdit.getEditTextContent());
				} else
					AppUtil.showHint(SearchAct.this, "请输入搜索内容");
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// An activity's onTouchEvent receives only touches that no child view consumed, so a press
		// on empty screen area hides the keyboard while a view has focus.
		if ((event.getAction() == MotionEvent.ACTION_DOWN)
				&& (getCurrentFocus() != null)
				&& (getCurrentFocus().getWindowToken() != null)) {
			hideKeyboard();
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
			// Pull-to-refresh repeats the search with the box's current text, or shows the same
			// hint as the Enter key when the box is empty.
			if (!StringUtils.isEmpty(searchEdit.getEditTextContent())) {
				doSearch(searchEdit.getEditTextContent());
			} else
				AppUtil.showHint(SearchAct.this, "请输入搜索内容");
	}
}
