/*
 * Pages through the party video list from a remote endpoint and shows the current live party in a
 * header above the rows. init builds the request queue, the title, the data and adapter, and the
 * views in that order, then loads page 1. loadPage sends a Volley request. PartyResponseListener
 * or PartyErrorListener then changes page, movies and liveParty and calls showResult, which sets
 * the pull modes and header from that state. Pull-down reloads page 1. Pull-up asks for the page
 * after the last one that loaded.
 */
package com.m1905.mobilefree.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.m1905.mobilefree.R;
import com.m1905.mobilefree.act.AppContext;
import com.m1905.mobilefree.adapter.MovieListAdapter;
import com.m1905.mobilefree.base.BaseFragment;
import com.m1905.mobilefree.dao.BaseMovie;
import com.m1905.mobilefree.dao.LiveParty;
import com.m1905.mobilefree.callback.MessageListener;
import com.m1905.mobilefree.pull_refresh_library.PullToRefreshBase;
import com.m1905.mobilefree.pull_refresh_library.PullToRefreshListView;
import com.m1905.mobilefree.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class PartyFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	private String url;
	/**
	 * Last page that loaded successfully. Only the response listener sets it, so a failed pull-up
	 * retries the same page number.
	 */
	int page;
	/**
	 * Backing list shared with the adapter. It is cleared on a page-1 success and appended to on
	 * later pages.
	 */
	List<BaseMovie> movies;
	private PullToRefreshListView listView;
	private MovieListAdapter adapter;

	private View headerView;
	private ImageView headerImage;
	private ImageButton playButton;
	private TextView headerTitle;

	private DisplayImageOptions imageOptions;
	protected StringRequest request;
	private RequestQueue requestQueue;
	/**
	 * Host activity, cast in onAttach. The title button uses it to call clear().
	 */
	MessageListener callback;
	/**
	 * Header data taken from the most recent page-1 response. The play button uses it too.
	 */
	LiveParty liveParty;

	private void initNetwork() {
		requestQueue = Volley.newRequestQueue(getActivity());
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.background)
				.showImageForEmptyUri(R.drawable.background)
				.showImageOnFail(R.drawable.background).cacheInMemory(false)
				.cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
				.build();
	}

	private void initTitle() {
		setTitle("晚会");
		setTitleButton(R.id.title_btn, R.drawable.title_more_btn,
				new PartyMoreClickListener(this));
	}

	private void initPageData() {
		page = 1;
		url = "http://vip.mapps.m1905.cn/Vod/vodParty";
		movies = new ArrayList<BaseMovie>();
		adapter = new MovieListAdapter(getActivity(), movies);
	}

	private void initViews() {
		View view = getView();
		listView = (PullToRefreshListView) view.findViewById(R.id.listContainer);
		listView.getRefreshableView().setAdapter(adapter);
		listView.getRefreshableView().setOnItemClickListener(
				new PartyItemClickListener(this));
		// Pulling stays off until the first result arrives. showResult then picks the mode.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		listView.setOnRefreshListener(this);
		headerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.party_header, null);
		int width = AppUtils.getScreenWidth(getActivity());
		// Header height keeps a 336:720 ratio to the screen width. For example, a 1080-pixel width
		// gives 1080 * 336 / 720 = 504.
		int height = Math.round(width * 336 / 720f);
		headerView.setLayoutParams(new AbsListView.LayoutParams(width, height));
		listView.getRefreshableView().addHeaderView(headerView);

		headerImage = (ImageView) headerView.findViewById(R.id.header_image);
		playButton = (ImageButton) headerView
				.findViewById(R.id.header_image_play);
		playButton.setOnClickListener(new PartyPlayClickListener(this));
		headerTitle = (TextView) headerView.findViewById(R.id.header_title);
	}

	@Override
	public void init() {
		// initNetwork must come first because refresh uses requestQueue. initPageData must come
		// before initViews because initViews attaches the adapter it creates.
		initNetwork();
		initTitle();
		initPageData();
		initViews();
		refresh();
	}

	protected void loadPage(int toPage) {
		// The full-screen loader appears only when there is nothing to show. Paging and refreshing
		// over existing rows keep the list visible.
		if (movies.isEmpty()) {
			listView.setVisibility(View.GONE);
			showLoading();
		}
		// Cancelling the previous request means only the latest page's listeners update movies and
		// page.
		cancelRequest();
		StringBuilder builder = new StringBuilder("");
		builder.append(url);
		builder.append("?pi=").append(toPage);
		// Ten items per page. showResult relies on this when it checks for a full page.
		builder.append("&ps=").append(10);
		// Method 0 is Volley's GET. The page number is captured in the listener so the response
		// knows which page it holds.
		request = new PartyRequest(this, 0, builder.toString(),
				new PartyResponseListener(this, toPage),
				new PartyErrorListener(this));
		requestQueue.add(request);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshView.setScrollingWhileRefreshingEnabled(false);
		refresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshView.setScrollingWhileRefreshingEnabled(false);
		int toPage = page + 1;
		loadPage(toPage);
	}

	@Override
	public void refresh() {
		loadPage(1);
	}

	protected void showResult(boolean success, String message) {
		adapter.notifyDataSetChanged();
		hideLoading();
		listView.onRefreshComplete();
		if (movies.isEmpty()) {
			listView.setVisibility(View.GONE);
			showTip(success, message);
		} else {
			listView.setVisibility(View.VISIBLE);
			// A full set of pages means more may exist. For example, page 2 with 20 movies enables
			// pulling up for page 3, while 17 movies allow only pull-down refresh.
			if (movies.size() == (page * 10)) {
				listView.setMode(PullToRefreshBase.Mode.BOTH);
			} else {
				listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
		}
		// The header changes only after a page-1 load, so paging does not reload the image.
		if (liveParty != null && page == 1) {
			AppContext.imageLoader.displayImage(liveParty.getImg(), headerImage,
					imageOptions);
			headerTitle.setText(liveParty.getTitle());
		}
	}

	protected void cancelRequest() {
		if (request != null) {
			request.cancel();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement MessageListener, or this cast throws.
		callback = (MessageListener) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.list_container, container, false);
	}

	@Override
	public void onDestroy() {
		// Pending requests are cancelled before the queue stops, so no callback runs on the
		// destroyed fragment.
		cancelRequest();
		if (requestQueue != null) {
			requestQueue.stop();
		}
		super.onDestroy();
	}
}
