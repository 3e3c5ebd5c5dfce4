/*
 * initViews sets the layout. initData reads the extras, wires the views, grids and click
 * listeners, registers this activity as an observer of a FilmDetailLoader, and asks for the film.
 * The loader's notification arrives in update, which shows either the error layout or the cover,
 * description and two video grids. advanceVideos and newsVideos mirror what the adapters were
 * given. onDestroy unregisters and cancels, so an answer that arrives late never reaches a
 * destroyed screen.
 */
package com.m1905.mobilefree.act;

import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.m1905.mobilefree.R;
import com.m1905.mobilefree.adapter.AdvanceVideoAdapter;
import com.m1905.mobilefree.adapter.NewsVideoAdapter;
import com.m1905.mobilefree.base.ActivityBase;
import com.m1905.mobilefree.dao.ObserveData;
import com.m1905.mobilefree.dao.OtherFilmDetail;
import com.m1905.mobilefree.parser.FilmDetailLoader;
import com.m1905.mobilefree.ui.XGridView;
import com.m1905.mobilefree.util.StringUtils;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Page of a film that is not played here (extra "id", the film's movie id): cover, description,
 * trailers and news videos; a video plays in the player.
 */
public class OtherFilmDetailsAct extends ActivityBase implements Observer {
	private FilmDetailLoader loader;
	/**
	 * Movie id sent with every load; it is -1 when the extra could not be turned into a number.
	 */
	private int filmId;
	ImageView coverImage;
	TextView descriptionText;
	ImageView expandIcon;
	View loadingView;
	View errorLayout;
	View advanceMore;
	View newsMore;
	List<OtherFilmDetail.AdvanceVidel> advanceVideos;
	List<OtherFilmDetail.NewsVideo> newsVideos;
	private AdvanceVideoAdapter advanceAdapter;
	private NewsVideoAdapter newsAdapter;

	@Override
	public void initViews() {
		setContentView(R.layout.act_other_film_details);
	}

	@Override
	public void initData() {
		ActionBar bar = getSupportActionBar();
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setTitle(getIntent().getStringExtra("title"));
		// The id extra is read as a string and converted. A missing or non-numeric value gives -1,
		// and that value is still sent to the loader.
		filmId = StringUtils.toInt(getIntent().getStringExtra("id"), -1);

		coverImage = (ImageView) findViewById(R.id.other_film_cover);
		descriptionText = (TextView) findViewById(R.id.other_film_description);
		expandIcon = (ImageView) findViewById(R.id.other_film_expand);
		descriptionText.setOnClickListener(new DescToggleClickListener(this));
		expandIcon.setOnClickListener(new DescToggleClickListenerAlt(this));
		loadingView = findViewById(R.id.other_film_loading);
		errorLayout = findViewById(R.id.other_film_error);
		errorLayout.setOnClickListener(new RetryClickListener(this));
		advanceMore = findViewById(R.id.other_film_advance);
		newsMore = findViewById(R.id.other_film_news);

		advanceAdapter = new AdvanceVideoAdapter(this);
		XGridView advanceGrid = (XGridView) findViewById(R.id.other_film_advance_grid);
		advanceGrid.setAdapter(advanceAdapter);
		advanceGrid.setOnItemClickListener(new AdvanceVideoItemClickListener(this));
		newsAdapter = new NewsVideoAdapter(this);
		XGridView newsGrid = (XGridView) findViewById(R.id.other_film_news_grid);
		newsGrid.setAdapter(newsAdapter);
		newsGrid.setOnItemClickListener(new NewsVideoItemClickListener(this));

		loader = new FilmDetailLoader();
		// The observer is registered before loadData, so an answer that comes back at once is not
		// missed.
		loader.addObserver(this);
		loadData();
	}

	/**
	 * Package-private so it can be called again from this package. Each call requests the same
	 * filmId; it does not touch loadingView or errorLayout.
	 */
	void loadData() {
		loader.requestFilmDetail(this, filmId);
	}

	/** The loader's answer: state 1 with the detail, otherwise a failure. */
	@Override
	public void update(Observable observable, Object data) {
		// The loading view is hidden on every answer, success or failure.
		loadingView.setVisibility(View.GONE);
		// Any state other than STATE_OK counts as failure. The error layout is shown and whatever
		// content was there stays as it was.
		if (loader.getState() != ObserveData.STATE_OK) {
			errorLayout.setVisibility(View.VISIBLE);
			return;
		}
		// When the state is OK, the detail and its data are taken to be non-null.
		OtherFilmDetail.Film film = loader.getFilmDetail().getData();
		coverImage.setVisibility(View.VISIBLE);
		// The cover is loaded through the app-wide image loader; HeaderImageLoadListener receives
		// the result.
		AppContext.imageLoader.loadImage(film.getImg(), new HeaderImageLoadListener(this));
		descriptionText.setText(film.getDescription());
		// Posting defers the runnable until after the current message, by which time the new text
		// can be laid out.
		descriptionText.post(new ExpandTextRunnable(this));
		advanceVideos = film.getAdvance();
		advanceAdapter.setVideos(advanceVideos);
		// The trailer section's extra view shows only for a non-empty list. A null list or a list
		// of size 0 hides it with GONE, which also frees its space.
		advanceMore.setVisibility(advanceVideos != null && !advanceVideos.isEmpty() ? View.VISIBLE : View.GONE);
		newsVideos = film.getNews();
		newsAdapter.setVideos(newsVideos);
		// Same rule as for trailers: a null or empty news list hides newsMore.
		newsMore.setVisibility(newsVideos != null && !newsVideos.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up arrow that initData enabled closes this screen.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		// Unregistering first stops update from touching views after destroy; cancelRequest then
		// stops the request itself.
		loader.deleteObserver(this);
		loader.cancelRequest();
		super.onDestroy();
	}
}
