/*
 * Drives a search screen made of panels that are each toggled by one of the set...Visible methods,
 * plus a title-bar box that acts as a progress indicator. loadHistory shows saved history and
 * fetches hot words. showSuggestions queries searchUrl with the search box text. performSearch
 * records the keyword through HotWordDao and queries suggestUrl for result contents. The
 * suggestion and content requests share the suggestRequest field, so cancelSuggestRequest drops
 * whichever is pending, while the hot-word request is cancelled through clear. Package-level
 * methods such as doSearch, showSuggestions and dismissProgress give the listener objects created
 * here a way back into the activity.
 */
package com.m1905.mobilefree.act;

import android.content.Context;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.StringRequest;
import com.m1905.mobilefree.R;
import com.m1905.mobilefree.adapter.HotWordAdapter;
import com.m1905.mobilefree.adapter.HotWordsAdapter;
import com.m1905.mobilefree.adapter.SearchAdapter;
import com.m1905.mobilefree.adapter.SearchContentAdapter;
import com.m1905.mobilefree.base.ActivityBase;
import com.m1905.mobilefree.dao.ESearchContent;
import com.m1905.mobilefree.dao.HotWords;
import com.m1905.mobilefree.dao.Search;
import com.m1905.mobilefree.dao.SearchContent;
import com.m1905.mobilefree.db.HotWordDao;
import com.m1905.mobilefree.pull_refresh_library.PullToRefreshBase;
import com.m1905.mobilefree.pull_refresh_library.PullToRefreshListView;
import com.m1905.mobilefree.ui.ConfirmDialog;
import com.m1905.mobilefree.ui.SearchFilmEditText;
import com.m1905.mobilefree.ui.XListView;
import com.m1905.mobilefree.util.AppUtils;
import com.m1905.mobilefree.util.Logger;
import com.m1905.mobilefree.util.NetworkUtil;
import com.m1905.mobilefree.util.StringUtils;
import com.m1905.mobilefree.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页面
 */
public class SearchAct extends ActivityBase implements
		PullToRefreshBase.OnRefreshListener<ListView> {

	private InputMethodManager inputMethodManager;
	// 搜索相关
	private String hotWordUrl = "";
	private String searchUrl = "";
	private String suggestUrl = "";
	/**
	 * Kept so clear can cancel the hot-word request.
	 */
	private StringRequest hotWordRequest;
	/**
	 * Holds whichever of the suggestion or content requests was queued last; requestSuggestions
	 * and requestSearchResults both write it.
	 */
	private StringRequest suggestRequest;

	// 输入相关
	SearchFilmEditText searchView;
	private RelativeLayout searchLayout;

	// 搜索记录 相关

	int searchCount = 0;
	HotWordDao searchHistory;
	List<HotWords> suggestions;
	HotWordAdapter suggestAdapter;
	private XListView historyListView;
	ConfirmDialog confirmDialog;
	private RelativeLayout historyLayout;
	ImageView contentsEmptyIcon;
	TextView contentsEmptyText;

	// 热搜 相关
	List<HotWords> hotWords;
	HotWordsAdapter hotWordsAdapter;
	private XListView hotWordListView;

	// 联想词 相关
	List<Search> searchResults;
	SearchAdapter resultAdapter;
	ListView resultsView;
	ImageView emptyIcon;
	TextView countText;

	// 搜索结果 相关
	private RelativeLayout resultLayout;
	LinearLayout contentsFooter;
	TextView emptyText;
	ESearchContent contentsResponse;
	int page = 1;
	PullToRefreshListView contentsView;
	private ListView resultList;
	List<SearchContent> contentsList;
	SearchContentAdapter contentsAdapter;

	private final String TAG = "SearchAct";

	@Override
	public void initViews() {
		// Only sets the layout; every findViewById in bindViews needs it to have run first.
		setContentView(R.layout.act_search2);
	}

	private void bindViews() {
		// URLs must be set before any request is built, and the adapters' lists are created here
		// before loadHistory fills them.
		initUrls();
		initSearchBox();
		initHistory();
		initSuggestions();
		initResults();
		initPullList();
	}

	@Override
	public void initData() {

		// The network check only warns; setup continues offline.
		if (!NetworkUtil.isNetworkAvailable()) {
			ToastUtil.showCustomToast(SearchAct.this,
					getResources().getString(R.string.label_network_tips));
		}
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		setupActionBar();

		bindViews();

		loadHistory(); 
	}

	private void initUrls() {
		hotWordUrl = "http://api.example/Search/hotWord";
		searchUrl = "http://api.example/Search/search";
		suggestUrl = "http://api.example/Search/searchList";
	}

	private void initSearchBox() {
		searchLayout = (RelativeLayout) findViewById(R.id.title_search_box_layout);
		searchView = (SearchFilmEditText) findViewById(R.id.input_or_retry);
		searchView.setStatusChangeListener(new SearchCallback(this));
	}

	private void initHistory() {
		searchHistory = new HotWordDao(this);
		suggestions = new ArrayList<HotWords>();

		suggestions.addAll(searchHistory.getAll());

		historyListView = (XListView) findViewById(R.id.search_history_list);
		suggestAdapter = new HotWordAdapter(this, suggestions);		 
		historyListView.setAdapter(suggestAdapter);
		historyListView
				.setOnItemClickListener(new SearchHistoryItemClickListener(this));

		findViewById(R.id.btn_search_records_clear).setOnClickListener(
				new HistoryClearClickListener(this));
	}

	private void initSuggestions() {
		hotWordListView = (XListView) findViewById(R.id.search_hotword_list);
		hotWords = new ArrayList<HotWords>();
		hotWordsAdapter = new HotWordsAdapter(this, hotWords);
		hotWordListView.setAdapter(hotWordsAdapter);
		hotWordListView
				.setOnItemClickListener(new HotWordItemClickListener(this));
	}

	/**
	 * Binds the list backed by searchResults; its adapter shares that list in the same way.
	 */
	private void initResults() {
		resultLayout = (RelativeLayout) findViewById(R.id.search_loading_layout);
		emptyIcon = (ImageView) findViewById(R.id.search_list_empty_icon);
		emptyText = (TextView) findViewById(R.id.search_list_empty_hint);
		searchResults = new ArrayList<Search>();
		resultsView = (ListView) findViewById(R.id.search_more_list);
		resultAdapter = new SearchAdapter(this, searchResults);
		resultsView.setAdapter(resultAdapter);
		resultsView
				.setOnItemClickListener(new SuggestItemClickListener(this));
		resultsView.setOnScrollListener(new SuggestScrollListener(this));
		resultLayout.setOnClickListener(new SuggestEmptyClickListener(this));

	}

	private void initPullList() {
		contentsView = (PullToRefreshListView) findViewById(R.id.search_history_layout);
		contentsView.setOnRefreshListener(this);

		historyLayout = (RelativeLayout) findViewById(R.id.search_history_layout2);
		contentsEmptyIcon = (ImageView) findViewById(R.id.empty_icon);
		contentsEmptyText = (TextView) findViewById(R.id.empty_hint);
		contentsFooter = (LinearLayout) findViewById(R.id.search_more_empty_layout);
		countText = (TextView) findViewById(R.id.search_more_empty_hint);
		contentsList = new ArrayList<SearchContent>();
		contentsAdapter = new SearchContentAdapter(SearchAct.this,
				contentsList);
		resultList = contentsView.getRefreshableView();
		resultList.setAdapter(contentsAdapter);
		resultList.setSelector(getResources().getDrawable(
				R.drawable.home_list_selector));
		resultList.setOnItemClickListener(new ResultItemClickListener(this));
		resultList.setOnScrollListener(new ResultScrollListener(this));

		historyLayout.setOnClickListener(new SearchButtonClickListener(this));
	}

	private void showSearchBox() {
		searchLayout.setVisibility(View.VISIBLE);
	}

	final void dismissProgress() {
		// Hides the progress box and ends a running pull-to-refresh, if any.
		searchLayout.setVisibility(View.GONE);
		if (contentsView.isRefreshing()) {
			contentsView.onRefreshComplete();
		}
	}

	final void hideKeyboard() {
		inputMethodManager.hideSoftInputFromWindow(
				searchView.getWindowToken(), 0);
	}

	private void loadHistory() {
		// Cancels a pending hot-word request, since requestHotWords starts a new one at the end.
		clear();
		suggestions.clear();
		suggestions.addAll(searchHistory.getAll());
		suggestAdapter.notifyDataSetChanged();
		// History shows only when the DAO has entries. Hot words are set visible here, but
		// requestHotWords hides them again while its request runs.
		if (!searchHistory.getAll().isEmpty()) {
			setHistoryVisible(true);
		} else {
			setHistoryVisible(false);
		}
		setHotWordsVisible(true);
		setSuggestVisible(false);
		setResultVisible(false);
		setContentsVisible(false);
		setEmptyVisible(false);
		hideKeyboard();
		showSearchBox();
		requestHotWords();
	}

	final void showSuggestions() {
		// Refreshes the suggestion list, then cancels any pending shared request before querying
		// for the current box text.
		resultAdapter.notifyDataSetChanged();
		cancelSuggestRequest();
		setHistoryVisible(false);
		setHotWordsVisible(false);
		setSuggestVisible(true);
		setResultVisible(false);
		setContentsVisible(false);
		setEmptyVisible(false);
		showSearchBox();
		requestSearchResults();
	}

	private void performSearch(String keyword) {
		// History changes only for a non-empty keyword, matched after trimming. A repeat bumps
		// searchCount and stores the new count and time. A new keyword is inserted, first evicting
		// the oldest once four are stored. E.g. with four entries and new keyword "x", the oldest
		// goes and "x" is added, leaving four.
		if (null != searchHistory && !StringUtils.isEmpty(keyword)) {
			if (searchHistory.contains(keyword.trim())) {
				searchCount++;
				searchHistory.update(keyword
						.trim(), searchCount, System.currentTimeMillis());
			} else {
				if (searchHistory.getAll().size() < 4) {
					HotWords hotWords = new HotWords(keyword
							.trim(), searchCount, System.currentTimeMillis());
					searchHistory.insert(hotWords);
				} else {
					searchHistory.deleteOldest();
					HotWords hotWords = new HotWords(keyword
							.trim(), searchCount, System.currentTimeMillis());
					searchHistory.insert(hotWords);
				}
			}
		}
		// Old contents and the footer are cleared so the previous keyword's items are gone while
		// the new request runs.
		contentsFooter.setVisibility(View.GONE);
		contentsList.clear();
		contentsAdapter.notifyDataSetChanged();

		cancelSuggestRequest();
		setHistoryVisible(false);
		setHotWordsVisible(false);
		setSuggestVisible(false);
		setResultVisible(true);
		setContentsVisible(false);
		setEmptyVisible(false);
		hideKeyboard();
		showSearchBox();
		// The untrimmed keyword is sent even when empty, since only the history step checks it.
		requestSuggestions(keyword);
	}

	/**
	 * Static route into the private performSearch for code holding an activity reference.
	 */
	static void doSearch(SearchAct activity, String keyword) {
		activity.performSearch(keyword);
	}

	private void cancelRequests() {
		cancelSuggestRequest();
		// Cancels both the shared suggestion/content request and the hot-word request.
		clear();
	}

	final void cancelSuggestRequest() {
		if (null != suggestRequest) {
			suggestRequest.cancel();
		}
	}

	private void requestSuggestions(String keyword) { 
		try {
			// contentsAdapter gets the keyword before the response arrives.
			contentsAdapter.setKeyword(keyword);
			// The keyword is UTF-8 URL-encoded into the kw parameter. If encoding throws (a null
			// keyword does), the trace is printed and nothing is queued.
			StringBuilder request = new StringBuilder()
					.append(suggestUrl)
					.append("?kw=")
					.append(URLEncoder.encode(keyword, "UTF-8"));
			Log.v("serachlist", request.toString());
			suggestRequest = new SearchResultRequest(
					SearchAct.this, 0,
					request.toString(), new SearchContentsResponseListener(this,
							keyword), new SearchContentsErrorListener(this));
			AppContext.requestQueue.add(suggestRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void requestHotWords() {
		// Built afresh on each call and kept in hotWordRequest so clear can cancel it.
		hotWordRequest = new SearchHotWordsRequest(this,
				1, hotWordUrl, new SearchHotWordsResponseListener(
						this), new SearchHotWordsErrorListener(this));
		AppContext.requestQueue.add(hotWordRequest);
		// Hot words stay hidden and the progress box visible while the request runs.
		setHotWordsVisible(false);
		Logger.logInfo("kaishi");
		searchLayout.setVisibility(View.VISIBLE);
	}

	private void requestSearchResults() {
		// An exception from encoding or queuing is caught with no logging, and nothing is queued.
		try {
			// The box text is read twice: once for the adapter's keyword and once for the q
			// parameter.
			resultAdapter.setKeyword(
					searchView.getContent());
			StringBuilder request = new StringBuilder()
					.append(searchUrl)
					.append("?q=").append(
							URLEncoder.encode(searchView.getContent(),
									"UTF-8"));
			suggestRequest =  new SearchSuggestRequest(SearchAct.this,
					0, request.toString(), new SearchResultResponseListener(
							SearchAct.this), new SearchResultErrorListener(
							SearchAct.this));
			AppContext.requestQueue.add(suggestRequest);
			// Pull-to-refresh on the contents list is turned off once the suggestion query is
			// queued.
			contentsView.setMode(PullToRefreshBase.Mode.DISABLED);
		} catch (Exception e) {

		}

	}

	private void clear() {
		if (null != hotWordRequest) {
			hotWordRequest.cancel();
		}
	}

	private void setupActionBar() {
		ActionBar bar = getSupportActionBar();
		// Replaces the standard bar with the search_actionbar layout; home icon and title are
		// turned off so only the custom view shows.
		View customView = getLayoutInflater().inflate(
				R.layout.search_actionbar, null);
		bar.setCustomView(customView, new ActionBar.LayoutParams(
				ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.FILL_PARENT,
				Gravity.CENTER));		 
		bar.setDisplayShowHomeEnabled(false);
		bar.setDisplayShowTitleEnabled(false);
		bar.setDisplayShowCustomEnabled(true);
		TextView title = (TextView) bar.getCustomView().findViewById(
				android.R.id.title);
		title.setText("搜索");

		ImageButton back = (ImageButton) bar.getCustomView().findViewById(
				R.id.searchback_btn);
		back.setOnClickListener(new ActionBarListener(this));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	final void showClearDialog() {
		// The dialog is built on first use and reused afterwards.
		if (null == confirmDialog) {
			createClearDialog();
		}
		confirmDialog.show();
	}

	private void createClearDialog() {
		confirmDialog = new ConfirmDialog(SearchAct.this);
		confirmDialog.setMessage(getResources()
				.getString(R.string.confirm_clear));
		confirmDialog.setPositiveButton("确定",
				new ClearConfirmListener(this));
		confirmDialog.setNegativeButton("取消",
				new ClearCancelListener(this));
	}

	@Override
	public void finish() {
		super.finish();
		hideKeyboard();
		// A dialog still showing is dismissed so it does not outlive the finishing activity's
		// window.
		if (null != confirmDialog && confirmDialog.isShowing()) {
			confirmDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops both outstanding requests once the activity is destroyed.
		cancelRequests();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SearchAct");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SearchAct");
		MobclickAgent.onResume(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A press on an area no view consumed hides the keyboard when some view holds focus.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (null != v && null != v.getWindowToken()) {
				hideKeyboard();
			}
		}
		return super.onTouchEvent(event);
	}
 
	final void setEmptyVisible(boolean show) {
		if (show) {
			resultLayout.setVisibility(View.VISIBLE);
		} else {
			resultLayout.setVisibility(View.GONE);
		}
	}

	final void setHotWordsVisible(boolean show) {
		View view = findViewById(R.id.empty_container);
		if (show) {
			// Offline, the hot-word panel stays hidden even when asked to show.
			if (NetworkUtil.isNetworkAvailable()) {
				view.setVisibility(View.VISIBLE);
			} else {
				view.setVisibility(View.GONE);
			}
		} else {
			view.setVisibility(View.GONE);
		}
	}

	final void setSuggestVisible(boolean show) {
		View view = findViewById(R.id.search_error);
		if (show) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}

	final void setResultVisible(boolean show) {
		View view = findViewById(R.id.loading_container);
		if (show) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}

	final void setContentsVisible(boolean show) {
		if (show) {
			historyLayout.setVisibility(View.VISIBLE);
		} else {
			historyLayout.setVisibility(View.GONE);
		}
	}

	private void setHistoryVisible(boolean show) {
		View view = findViewById(R.id.search_history_container);
		if (show) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}

	static void updateEmptyState(SearchAct activity, boolean show) {
		// Static route to the private setHistoryVisible, as doSearch is for performSearch.
		activity.setHistoryVisible(show);
	}
 

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// A refresh reruns performSearch with the box text, so it also updates history; an empty
		// box only shows a prompt.
		if (!StringUtils.isEmpty(searchView.getContent())) {
			performSearch(searchView.getContent());
		} else {
			AppUtils.showMessage(SearchAct.this, "请输入搜索内容");
		}
	}
}
