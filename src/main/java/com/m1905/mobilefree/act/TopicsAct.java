/*
 * Shows a pull-to-refresh list of topic specials loaded page by page. initAll sets up the action
 * bar, then the list and state views, then sets requestUrl and calls loadData, so every view
 * exists before a request goes out. loadData sends a GET on AppContext's shared queue, and its
 * response and error listeners are bound to this activity. Small helpers switch among the loading
 * view, the retry view and the list, and pulls reset or reuse pageIndex.
 */
package com.m1905.mobilefree.act;

import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.m1905.mobilefree.R;
import com.m1905.mobilefree.adapter.TopicSpecialAdapter;
import com.m1905.mobilefree.base.ActivityBase;
import com.m1905.mobilefree.pull_refresh_library.PullToRefreshBase;
import com.m1905.mobilefree.pull_refresh_library.PullToRefreshListView;
import com.m1905.mobilefree.util.Logger;
import com.m1905.mobilefree.util.NetworkUtil;

public class TopicsAct extends ActivityBase implements PullToRefreshBase.OnRefreshListener2 {

	private View loadingView;
	protected View retryView;
	private ImageView errorIcon;
	private TextView errorText;
	PullToRefreshListView listView;
	TopicSpecialAdapter adapter;
	/**
	 * Private and never reassigned, so every request asks for typeid=0.
	 */
	private int typeId = 0;
	/**
	 * Page number sent as pi, starting at 1; this class sets it only to 1, in onPullDownToRefresh.
	 */
	int pageIndex = 1;
	int pageTotal;
	private String requestUrl = "";

	@Override
	public void setLayout() {
		setContentView(R.layout.activity_topics);
	}

	@Override
	public void initAll() {
		// 创建ActionBar
		setupActionBar();
		// 初始化ListView
		initListView();
		// 设置请求数据的Url
		setSpecialListUrl();
	}

	private void setupActionBar() {
		ActionBar actionBar = getSupportActionBar();
		LayoutInflater mInflater = getLayoutInflater();
		View mCustomView = mInflater.inflate(R.layout.abs_layout, null);
		ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		actionBar.setCustomView(mCustomView, layout);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);

		View customView = actionBar.getCustomView();
		TextView titleView = (TextView) customView.findViewById(android.R.id.title);
		titleView.setText("独家专题");

		ImageButton backButton = (ImageButton) customView.findViewById(R.id.btn_back);
		backButton.setOnClickListener(new TopicsCloseListener(this));
	}

	/**
	 * 设置请求url地址
	 * 
	 */
	private void setSpecialListUrl() {
		requestUrl = "http://vip.mapps.example/index/specialList";
		loadData();
	}

	public void initListView() {
		adapter = new TopicSpecialAdapter(this);
		listView = (PullToRefreshListView) findViewById(R.id.speciallist_pulllist);
		// The list and retryView both start hidden; only loadingView keeps its layout visibility.
		listView.setVisibility(View.GONE);
		listView.getRefreshableView().setAdapter(adapter);
		listView.getRefreshableView().setOnItemClickListener(new TopicsItemClickListener(this));
		listView.setOnRefreshListener(this);

		loadingView = findViewById(R.id.loading_layout);
		retryView = findViewById(R.id.retry_view);
		retryView.setOnClickListener(new TopicsRefreshListener(this));
		retryView.setVisibility(View.GONE);
		errorIcon = (ImageView) retryView.findViewById(R.id.state_icon);
		errorText = (TextView) retryView.findViewById(R.id.state_text);
	}

	/**
	 * With the defaults the query is requestUrl?pi=1&ps=5&typeid=0, and the page size is fixed at
	 * 5.
	 */
	public void loadData() {
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(requestUrl);
		urlBuilder.append("?");
		urlBuilder.append("pi=");
		urlBuilder.append(pageIndex);
		urlBuilder.append("&ps=");
		urlBuilder.append(5);
		urlBuilder.append("&typeid=");
		urlBuilder.append(typeId);
		Logger.logError(urlBuilder.toString());

		TopicsRequest request = new TopicsRequest(this, 0, urlBuilder.toString(),
				new TopicsResponseListener(this), new TopicsErrorListener(this));
		AppContext.requestQueue.add(request);
	}

	/**
	 * Hides the retry view as well, so a retry tap shows only the loading view.
	 */
	public void showLoading() {
		retryView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
	}

	public void hideLoading() {
		loadingView.setVisibility(View.GONE);
	}

	public void refreshAppContext() {
		AppContext.getInstance().cancelRequests();
	}

	public void hideRetryView() {
		retryView.setVisibility(View.GONE);
	}

	// pull down: reload from the first page
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		pageIndex = 1;
		loadData();
	}

	// pull up: load the next page
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Reuses the current pageIndex; advancing it is left to code outside this method.
		loadData();
	}

	public void showLoadError(boolean returnMsg, String msg) {
		loadingView.setVisibility(View.GONE);
		retryView.setVisibility(View.VISIBLE);
		// 处理网络异常状态的显示
		if (isFinishing() || !NetworkUtil.isNetworkAvailable()) {
			errorText.setText("网络不给力，请稍后再试！");
			errorIcon.setBackgroundResource(R.drawable.ic_no_network);
		} else {
			// 如果网络正常，则判断是否返回了错误信息
			if (returnMsg) {
				// 显示返回的异常信息结果
				errorText.setText(msg);
				errorIcon.setBackgroundResource(R.drawable.ic_error);
			} else {
				errorText.setText("加载失败，轻触刷新");
				errorIcon.setBackgroundResource(R.drawable.ic_error);
			}
		}
	}
}
