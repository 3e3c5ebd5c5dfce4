/*
 * Shows one list of films as a three-column pull-to-refresh grid. newInstance puts the EBaseMovie
 * in the arguments and stores the Handler in a static field shared by all instances. onCreate
 * copies the films into the adapter's list, onCreateView wires the refresh gesture to that
 * handler, and onActivityCreated sizes the grid and attaches the adapter. A static instance count
 * clears the shared handler when the last instance is destroyed.
 */
package com.m1905.mobilefree.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.m1905.lib.image.ImageConfig;
import com.m1905.mobilefree.R;
import com.m1905.mobilefree.adapter.MovieGridAdapter;
import com.m1905.mobilefree.dao.BaseMovie;
import com.m1905.mobilefree.dao.EBaseMovie;
import com.m1905.mobilefree.pull_refresh_library.PullToRefreshBase;
import com.m1905.mobilefree.pull_refresh_library.PullToRefreshGridView;
import com.m1905.mobilefree.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class RecommendItemFragment extends BaseItemFragment {
	private GridView grid;
	/**
	 * List data read from the arguments in onCreate. The click listener indexes into its film
	 * list.
	 */
	EBaseMovie movie;
	private List<BaseMovie> movies;
	private ImageConfig imageOptions;
	/**
	 * Shared by every instance. Each newInstance call replaces it, and GridRefreshListener sends
	 * message 1 to it.
	 */
	static Handler handler;
	/**
	 * Incremented in onCreate and decremented in onDestroy, so it counts instances that are
	 * created but not yet destroyed.
	 */
	private static int liveCount;
	private MovieGridAdapter adapter;
	private PullToRefreshGridView pullRefresh;
	private final String pageName = "RecItemFragment";

	public static RecommendItemFragment newInstance(EBaseMovie movie,
			Handler handler) {
		RecommendItemFragment fragment = new RecommendItemFragment();
		Bundle bundle = new Bundle();
		if (movie != null) {
			bundle.putSerializable("data", movie);
		}
		fragment.setArguments(bundle);
		// This overwrites the handler for instances that already exist as well.
		RecommendItemFragment.handler = handler;
		return fragment;
	}

	private void initImageOptions() {
		imageOptions = new ImageConfig();
		imageOptions.setLoadingDrawable(getActivity().getResources()
				.getDrawable(R.drawable.loading));
		imageOptions.setFailedDrawable(getActivity().getResources()
				.getDrawable(R.drawable.loading));
	}

	private void initGrid() {
		grid = pullRefresh.getRefreshableView();
		grid.setPadding(15, 10, 15, 10);
		grid.setNumColumns(3);
		grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		grid.setHorizontalSpacing(20);
		grid.setVerticalSpacing(10);
		grid.setFocusable(false);
		grid.setFocusableInTouchMode(false);
		grid.setSelector(R.color.transparent);
		int screenWidth = AppUtils.getScreenWidth(getActivity());
		int padding = getResources().getDimensionPixelSize(
				R.dimen.movie_grid_padding);
		// The column width splits the screen minus four paddings across three columns. For
		// example, a 720-pixel screen with 10-pixel padding gives (720 - 40) / 3 = 226.67, which
		// rounds to 227.
		int itemWidth = Math.round((screenWidth - padding * 4) / 3f);
		grid.setColumnWidth(itemWidth);
		// Without list data no adapter or click listener is attached, and the grid stays empty.
		if (movie != null) {
			adapter = new MovieGridAdapter(getActivity(), movies);
			grid.setAdapter(adapter);
			grid.setOnItemClickListener(new GridItemClickListener(this));
		}
	}

	/**
	 * Ends the pull-to-refresh animation. It does nothing until onCreateView has set pullRefresh.
	 */
	public void stopRefresh() {
		if (pullRefresh != null) {
			pullRefresh.onRefreshComplete();
		}
	}

	/**
	 * Refills the existing list in place rather than replacing it, so an attached adapter keeps
	 * the same reference and only needs a notify.
	 */
	public void setMovies(EBaseMovie eBaseMovie) {
		if (movies == null) {
			movies = new ArrayList<BaseMovie>();
		}
		if (!movies.isEmpty()) {
			movies.clear();
		}
		int size = eBaseMovie.getLstBaseMovies().size();
		for (int i = 0; i < size; i++) {
			movies.add(eBaseMovie.getLstBaseMovies().get(i));
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initGrid();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		liveCount++;
		// The fragment reads its arguments here, so it must be created through newInstance, which
		// always sets a bundle.
		movie = (EBaseMovie) getArguments().getSerializable("data");
		movies = new ArrayList<BaseMovie>();
		if (movie != null) {
			setMovies(movie);
		}
		initImageOptions();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.grid_container, container, false);
		pullRefresh = (PullToRefreshGridView) view.findViewById(R.id.gridView);
		pullRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		pullRefresh.setOnRefreshListener(new GridRefreshListener(this));
		return view;
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// When the last live instance goes, the shared handler is dropped, so it no longer stays
		// referenced through the static field.
		if (--liveCount == 0) {
			handler = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
	}
}
