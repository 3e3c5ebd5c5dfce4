/*
 * Shows short videos in a two-column pull-to-refresh grid, fetched 20 per page through the shared
 * request queue. Pull-down reloads from page 1, and pull-up requests whatever page pageIndex
 * holds. The success and error listeners created in loadVideos receive each response. clear,
 * hideLoading and showError switch among the loading view, the tappable retry view and the grid.
 */
package com.m1905.mobilefree.act;

import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.m1905.mobilefree.R;
import com.m1905.mobilefree.adapter.ShortVideoAdapter;
import com.m1905.mobilefree.base.ActivityBase;
import com.m1905.mobilefree.dao.EShortVideo;
import com.m1905.mobilefree.pull_refresh_library.PullToRefreshBase;
import com.m1905.mobilefree.pull_refresh_library.PullToRefreshGridView;
import com.m1905.mobilefree.util.AppUtils;
import com.m1905.mobilefree.util.Logger;
import com.m1905.mobilefree.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public class ShortVideoAct extends ActivityBase implements
		PullToRefreshBase.OnRefreshListener2 {

	PullToRefreshGridView refreshGrid;
	List<EShortVideo.ShortVideo.Video> videos;
	ShortVideoAdapter videoAdapter;
	protected View emptyView;
	int pageIndex = 1;
	EShortVideo videoData;
	private View loadingView;
	private ImageView errorIcon;
	private TextView errorText;

	@Override
	public void initViews() {
		setContentView(R.layout.act_short_videos);
	}

	@Override
	public void initData() {
		initActionBar();
		initGrid();

		loadVideos();
	}

	private void initGrid() {
		refreshGrid = (PullToRefreshGridView) findViewById(R.id.grid_videos);
		// Two columns, with 9 dp converted to pixels as the gap between them.
		refreshGrid.getRefreshableView().setNumColumns(2);
		refreshGrid.getRefreshableView().setHorizontalSpacing(
				AppUtils.dipToPx(ShortVideoAct.this,
						9.0F));
		refreshGrid.setOnRefreshListener(this);
		// The grid starts hidden.
		refreshGrid.setVisibility(View.GONE);
		videos = new ArrayList<EShortVideo.ShortVideo.Video>();
		videoAdapter = new ShortVideoAdapter(ShortVideoAct.this,
				videos);
		refreshGrid.getRefreshableView().setAdapter(videoAdapter);
		refreshGrid.getRefreshableView().setOnItemClickListener(
				new VideoItemClickListener(this));

		loadingView = findViewById(R.id.video_loading);
		emptyView = findViewById(R.id.video_empty);
		// The empty view doubles as a retry target and starts hidden.
		emptyView.setOnClickListener(new VideoErrorRetryListener(this));
		emptyView.setVisibility(View.GONE);

		errorIcon = (ImageView) emptyView.findViewById(R.id.empty_icon);
		errorText = (TextView) emptyView.findViewById(R.id.empty_hint);
	}

	private void initActionBar() {
		ActionBar bar = getSupportActionBar();
		View customView = getLayoutInflater().inflate(
				R.layout.search_actionbar, null);
		bar.setCustomView(customView, new ActionBar.LayoutParams(
				ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.FILL_PARENT,
				Gravity.CENTER));
		bar.setCustomView(customView);
		bar.setDisplayShowHomeEnabled(false);
		bar.setDisplayShowTitleEnabled(false);
		bar.setDisplayShowCustomEnabled(true);
		TextView title = (TextView) bar.getCustomView().findViewById(
				android.R.id.title);
		title.setText("资讯·娱乐");

		ImageButton back = (ImageButton) bar.getCustomView().findViewById(
				R.id.searchback_btn);
		back.setOnClickListener(new VideoBackClickListener2(
				this));
	}

	final void loadVideos() {
		// Query carries the page as pi and a fixed page size of 20 as ps, e.g. pageIndex 3 gives
		// "?pi=3&ps=20".
		StringBuilder request = new StringBuilder()
				.append("http://api.example/Video/videoList")
				.append("?").append("pi=").append(pageIndex).append("&ps=")
				.append(20);
		Logger.logError(request.toString());
		VideoListRequest videoRequest = new VideoListRequest(
				ShortVideoAct.this, 0,
				request.toString(), new VideoListSuccessListener(this),
				new VideoListErrorListener(this));
		AppContext.requestQueue.add(videoRequest);
	}

	public void cancelRequests() {
		// Delegates cancellation to the application-wide AppContext instance.
		AppContext.getInstance().cancelRequests();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Pull-down restarts from page 1; pull-up in onPullUpToRefresh requests whatever pageIndex
		// currently holds.
		pageIndex = 1;
		loadVideos();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		loadVideos();
	}

	public void clear() {
		// Switches from the retry view back to the loading view.
		emptyView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
	}

	public void showError(boolean isNetWorkAvailable, String errorMsg) {
		loadingView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);

		// With the activity running and the network up, a true flag shows errorMsg and a false
		// flag a fixed retry prompt, both with the loaderror icon. If the network is down or the
		// activity is finishing, a network message with the shengyin_tishi icon is shown instead.
		// E.g. showError(true, "timeout") while online shows "timeout".
		if (!isFinishing() && NetworkUtil.isNetworkAvailable()) {
			if (isNetWorkAvailable) {
				errorText.setText(errorMsg);
				errorIcon.setBackgroundResource(R.drawable.loaderror);
			} else {
				errorText.setText("加载失败，轻触刷新");
				errorIcon.setBackgroundResource(R.drawable.loaderror);
			}

		} else {
			errorText.setText("网络不给力，请稍后再试！");
			errorIcon.setBackgroundResource(R.drawable.shengyin_tishi);
		}
		
	}

	public void hideLoading() {
		loadingView.setVisibility(View.GONE);
	}
}
