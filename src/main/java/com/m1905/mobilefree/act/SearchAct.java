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

import com.android.volley.toolbox.z;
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
	private z hotWordRequest;
	private z suggestRequest;

	// 输入相关
	SearchFilmEditText searchBox;
	private RelativeLayout searchLayout;

	// 搜索记录 相关

	int searchCount = 0;
	HotWordDao historyDao;
	List<HotWords> historyWords;
	HotWordAdapter historyAdapter;
	private XListView historyListView;
	ConfirmDialog confirmDialog;
	private RelativeLayout historyLayout;
	ImageView clearIcon;
	TextView emptyTitle;

	// 热搜 相关
	List<HotWords> hotWords;
	HotWordsAdapter hotWordAdapter;
	private XListView hotWordListView;

	// 联想词 相关
	List<Search> suggestions;
	SearchAdapter suggestAdapter;
	ListView suggestListView;
	ImageView emptyIcon;
	TextView emptyHint;

	// 搜索结果 相关
	private RelativeLayout resultLayout;
	LinearLayout suggestContainer;
	TextView hintText;
	ESearchContent searchResult;
	int pageIndex = 1;
	PullToRefreshListView resultPullList;
	private ListView resultList;
	List<SearchContent> searchResults;
	SearchContentAdapter resultAdapter;

	private final String TAG = "SearchAct";

	/**
	 * Only sets the layout; every findViewById in initData depends on it being in place first.
	 */
	@Override
	public void initViews() {
		setContentView(R.layout.act_search2);
	}

	private void initViews3() {
		// URLs are set first so no request is built with an empty address.
		initUrls();
		initSearchBox();
		initHistory();
		initSuggestions();
		initResults();
		initPullList();
	}

	@Override
	public void initData() {

		if (!NetworkUtil.isNetworkAvailable()) {
			ToastUtil.showCustomToast(SearchAct.this,
					getResources().getString(R.string.label_network_tips));
		}
		// Must be assigned before loadHistory, which calls hideKeyboard.
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		setupActionBar();

		// Views must be bound before loadHistory touches the adapters and layouts.
		initViews3();

		loadHistory(); 
	}

	private void initUrls() {
		hotWordUrl = "http://api.example/Search/hotWord";
		searchUrl = "http://api.example/Search/search";
		suggestUrl = "http://api.example/Search/searchList";
	}

	private void initSearchBox() {
		searchLayout = (RelativeLayout) findViewById(R.id.title_search_box_layout);
		searchBox = (SearchFilmEditText) findViewById(R.id.input_or_retry);
		searchBox.setStatusChangeListener(new SearchCallback(this));
	}

	private void initHistory() {
		historyDao = new HotWordDao(this);
		historyWords = new ArrayList<HotWords>();

		historyWords.addAll(historyDao.getAll());

		historyListView = (XListView) findViewById(R.id.search_history_list);
		historyAdapter = new HotWordAdapter(this, historyWords);		 
		historyListView.setAdapter(historyAdapter);
		historyListView
				.setOnItemClickListener(new SearchHistoryItemClickListener(this));

		findViewById(R.id.btn_search_records_clear).setOnClickListener(
				new HistoryClearClickListener(this));
	}

	/**
	 * Binds the hot-word list; the adapter shares the hotWords list, so changes to it show after
	 * notifyDataSetChanged.
	 */
	private void initSuggestions() {
		hotWordListView = (XListView) findViewById(R.id.search_hotword_list);
		hotWords = new ArrayList<HotWords>();
		hotWordAdapter = new HotWordsAdapter(this, hotWords);
		hotWordListView.setAdapter(hotWordAdapter);
		hotWordListView
				.setOnItemClickListener(new HotWordItemClickListener(this));
	}

	/**
	 * Binds the list backed by suggestions; its adapter shares that list in the same way.
	 */
	private void initResults() {
		resultLayout = (RelativeLayout) findViewById(R.id.search_loading_layout);
		emptyIcon = (ImageView) findViewById(R.id.search_list_empty_icon);
		hintText = (TextView) findViewById(R.id.search_list_empty_hint);
		suggestions = new ArrayList<Search>();
		suggestListView = (ListView) findViewById(R.id.search_more_list);
		suggestAdapter = new SearchAdapter(this, suggestions);
		suggestListView.setAdapter(suggestAdapter);
		suggestListView
				.setOnItemClickListener(new SuggestItemClickListener(this));
		suggestListView.setOnScrollListener(new SuggestScrollListener(this));
		resultLayout.setOnClickListener(new SuggestEmptyClickListener(this));

	}

	private void initPullList() {
		resultPullList = (PullToRefreshListView) findViewById(R.id.search_history_layout);
		resultPullList.setOnRefreshListener(this);

		historyLayout = (RelativeLayout) findViewById(R.id.search_history_layout2);
		clearIcon = (ImageView) findViewById(R.id.empty_icon);
		emptyTitle = (TextView) findViewById(R.id.empty_hint);
		suggestContainer = (LinearLayout) findViewById(R.id.search_more_empty_layout);
		emptyHint = (TextView) findViewById(R.id.search_more_empty_hint);
		searchResults = new ArrayList<SearchContent>();
		resultAdapter = new SearchContentAdapter(SearchAct.this,
				searchResults);
		resultList = resultPullList.getRefreshableView();
		resultList.setAdapter(resultAdapter);
		resultList.setSelector(getResources().getDrawable(
				R.drawable.home_list_selector));
		resultList.setOnItemClickListener(new ResultItemClickListener(this));
		resultList.setOnScrollListener(new ResultScrollListener(this));

		historyLayout.setOnClickListener(new SearchButtonClickListener(this));
	}

	private void showSearchBox() {
		searchLayout.setVisibility(View.VISIBLE);
	}

	final void hideSuggestions() {
		searchLayout.setVisibility(View.GONE);
		if (resultPullList.isRefreshing()) {
			resultPullList.onRefreshComplete();
		}
	}

	final void hideKeyboard() {
		inputMethodManager.hideSoftInputFromWindow(
				searchBox.getWindowToken(), 0);
	}

	/**
	 * Resets to the idle screen: clear() handles any earlier hot-word request, history is
	 * reloaded, the history panel shows only when the store has entries, then hot words are
	 * requested.
	 */
	private void loadHistory() {
		clear();
		historyWords.clear();
		historyWords.addAll(historyDao.getAll());
		historyAdapter.notifyDataSetChanged();
		if (!historyDao.getAll().isEmpty()) {
			setHistoryVisible(true);
		} else {
			setHistoryVisible(false);
		}
		// requestHotWords below hides the empty container again.
		setEmptyVisible(true);
		setErrorVisible(false);
		setLoadingVisible(false);
		setResultVisible(false);
		setHotWordsVisible(false);
		hideKeyboard();
		showSearchBox();
		requestHotWords();
	}

	/**
	 * The request held in suggestRequest is handled before requestSearchResults puts a new one in
	 * that field.
	 */
	final void showSuggestions() {
		suggestAdapter.notifyDataSetChanged();
		cancelSuggestRequest();
		setHistoryVisible(false);
		setEmptyVisible(false);
		setErrorVisible(true);
		setLoadingVisible(false);
		setResultVisible(false);
		setHotWordsVisible(false);
		showSearchBox();
		requestSearchResults();
	}

	/**
	 * Keywords are stored trimmed and the history holds at most 4. A repeat updates its count and
	 * time; a new word is inserted, evicting the oldest once 4 exist. Example: with 4 stored, a
	 * fifth new word still leaves 4, the oldest gone.
	 */
	private void performSearch(String keyword) {
		// A null or empty keyword skips history, but the request below still runs.
		if (null != historyDao && !StringUtils.isEmpty((CharSequence) keyword)) {
			if (historyDao.contains(keyword.trim())) {
				// searchCount is one counter for the whole activity, not per keyword, so it grows
				// with a repeat of any word.
				searchCount++;
				historyDao.update(keyword
						.trim(), searchCount, System.currentTimeMillis());
			} else {
				if (historyDao.getAll().size() < 4) {
					HotWords hotWords = new HotWords(keyword
							.trim(), searchCount, System.currentTimeMillis());
					historyDao.insert(hotWords);
				} else {
					historyDao.deleteOldest();
					HotWords hotWords = new HotWords(keyword
							.trim(), searchCount, System.currentTimeMillis());
					historyDao.insert(hotWords);
				}
			}
		}
		suggestContainer.setVisibility(View.GONE);
		// Old results are cleared before the new request so a failed search shows none of them.
		searchResults.clear();
		resultAdapter.notifyDataSetChanged();

		cancelSuggestRequest();
		setHistoryVisible(false);
		setEmptyVisible(false);
		setErrorVisible(false);
		setLoadingVisible(true);
		setResultVisible(false);
		setHotWordsVisible(false);
		hideKeyboard();
		showSearchBox();
		requestSuggestions(keyword);
	}

	private void cancelRequests() {
		cancelSuggestRequest();
		clear();
	}

	final void cancelSuggestRequest() {
		if (null != suggestRequest) {
			suggestRequest.g();
		}
	}

	/**
	 * Builds suggestUrl?kw=<keyword>, form-encoded as UTF-8, so "a b" becomes "a+b". Any exception
	 * is printed and no request is queued.
	 */
	private void requestSuggestions(String keyword) { 
		try {
			// resultAdapter gets the keyword before the response arrives.
			resultAdapter.setKeyword(keyword);
			StringBuilder request = new StringBuilder()
					.append(suggestUrl)
					.append("?kw=")
					.append(URLEncoder.encode(keyword, "UTF-8"));
			Log.v("serachlist", request.toString());
			suggestRequest = new SearchResultRequest(
					SearchAct.this, 0,
					request.toString(), new SearchContentsResponseListener(this,
							keyword), new SearchContentsErrorListener(this));
			AppContext.requestQueue.a(suggestRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void requestHotWords() {
		hotWordRequest = new SearchHotWordsRequest(this,
				1, hotWordUrl, new SearchHotWordsResponseListener(
						this), new SearchHotWordsErrorListener(this));
		AppContext.requestQueue.a(hotWordRequest);
		setEmptyVisible(false);
		Logger.logInfo("kaishi");
		searchLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Uses the search box text, not a passed keyword, as q. The pull list is set to DISABLED once
	 * the request is queued. Exceptions are dropped without feedback.
	 */
	private void requestSearchResults() {
		try {
			suggestAdapter.setKeyword(
					searchBox.getContent());
			StringBuilder request = new StringBuilder()
					.append(searchUrl)
					.append("?q=").append(
							URLEncoder.encode(searchBox.getContent(),
									"UTF-8"));
			// Stored in suggestRequest, the same field requestSuggestions uses; the newest request
			// replaces the older reference.
			suggestRequest =  new SearchSuggestRequest(SearchAct.this,
					0, request.toString(), new SearchResultResponseListener(
							SearchAct.this), new SearchResultErrorListener(
							SearchAct.this));
			AppContext.requestQueue.a(suggestRequest);
			resultPullList.setMode(PullToRefreshBase.Mode.DISABLED);
		} catch (Exception e) {

		}

	}

	/**
	 * Only the hot-word request is handled here; the null check covers the case where none was
	 * issued yet.
	 */
	private void clear() {
		if (null != hotWordRequest) {
			hotWordRequest.g();
		}
	}

	private void setupActionBar() {
		ActionBar bar = a();
		View customView = getLayoutInflater().inflate(
				R.layout.search_actionbar, null);
		bar.a(customView, new ActionBar.LayoutParams(
				ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.FILL_PARENT,
				Gravity.CENTER));		 
		bar.b(false);
		bar.d(false);
		bar.e(true);
		TextView title = (TextView) bar.a().findViewById(
				android.R.id.title);
		title.setText("搜索");

		ImageButton back = (ImageButton) bar.a().findViewById(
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

	/**
	 * The dialog is built on first use and reused afterwards.
	 */
	final void showClearDialog() {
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

	/**
	 * An open dialog is dismissed so it does not outlive the finishing activity's window.
	 */
	@Override
	public void finish() {
		super.finish();
		hideKeyboard();
		if (null != confirmDialog && confirmDialog.isShowing()) {
			confirmDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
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
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (null != v && null != v.getWindowToken()) {
				hideKeyboard();
			}
		}
		return super.onTouchEvent(event);
	}
 
	final void setHotWordsVisible(boolean show) {
		if (show) {
			resultLayout.setVisibility(View.VISIBLE);
		} else {
			resultLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Even when asked to show, the empty container stays hidden without network.
	 */
	final void setEmptyVisible(boolean show) {
		View view = findViewById(R.id.empty_container);
		if (show) {
			if (NetworkUtil.isNetworkAvailable()) {
				view.setVisibility(View.VISIBLE);
			} else {
				view.setVisibility(View.GONE);
			}
		} else {
			view.setVisibility(View.GONE);
		}
	}

	final void setErrorVisible(boolean show) {
		View view = findViewById(R.id.search_error);
		if (show) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}

	final void setLoadingVisible(boolean show) {
		View view = findViewById(R.id.loading_container);
		if (show) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}

	final void setResultVisible(boolean show) {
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
 

	/**
	 * Pull-to-refresh reruns the search for the current box text; empty text shows a prompt
	 * instead.
	 */
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!StringUtils.isEmpty((CharSequence) searchBox.getContent())) {
			performSearch(searchBox.getContent());
		} else {
			AppUtils.showMessage(SearchAct.this, "请输入搜索内容");
		}
	}
}
