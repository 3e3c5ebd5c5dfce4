/*
 * Shows a list of recommended apps fetched over HTTP. onCreate sets up the action bar, finds the
 * views, binds an adapter to appList, and calls loadApps, which sends a GET whose response goes to
 * RecomAppRequestCallback constructed with this activity. updateView renders whatever appData
 * holds as either the filled list or an empty view with a hint. Tapping the empty view reloads,
 * and finishing cancels any pending request.
 */
package com.m1905.movievip.mobile.act;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.m1905.http.HttpClient;
import com.m1905.http.client.RequestParams;
import com.m1905.http.client.RequestTask;
import com.m1905.http.client.request.HttpMethod;
import com.m1905.movievip.mobile.R;
import com.m1905.movievip.mobile.adapter.RecomAppAdapter;
import com.m1905.movievip.mobile.model.RecomAppData;
import com.m1905.movievip.mobile.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class RecomAppAct extends SherlockFragmentActivity {

	private ActionBar actionBar;
	private ListView listView;
	private ImageView hintIcon;
	private TextView hintText;
	RelativeLayout emptyView;
	RelativeLayout loadingView;
	private HttpClient httpClient;
	private RequestTask requestHandle;
	/**
	 * The adapter holds this same list instance, so updateView refills it in place and notifies
	 * the adapter instead of replacing it.
	 */
	List appList;
	/**
	 * null means nothing has loaded, which updateView shows as a failure or no-network hint.
	 */
	RecomAppData appData;
	private RecomAppAdapter appAdapter;

	private void setupActionBar() {
		actionBar = getSupportActionBar();
		actionBar.setNavigationMode(0);
		actionBar.removeAllTabs();
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setLogo(R.drawable.menu_btn_menu);
		actionBar.setDisplayUseLogoEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setTitle("应用推荐");
		actionBar.setStackedBackgroundDrawable(this.getResources().getDrawable(
				R.drawable.bar_stacked_background));
		actionBar.setBackgroundDrawable(this.getResources().getDrawable(
				R.drawable.bar_background));
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.appListView);
		loadingView = (RelativeLayout) findViewById(R.id.loadview);
		emptyView = (RelativeLayout) findViewById(R.id.emptyView);
		// The empty view doubles as a retry control and calls loadApps again when tapped.
		emptyView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadApps();
			}
		});
		hintIcon = (ImageView) findViewById(R.id.hintIcon);
		hintText = (TextView) findViewById(R.id.hintText);

		listView.setOnItemClickListener(new RecomAppItemClickListener(this));
	}

	private void initAdapter() {
		appList = new ArrayList();
		appAdapter = new RecomAppAdapter(appList, this);
		listView.setAdapter(appAdapter);
	}

	/**
	 * Only the handle from the latest loadApps is kept, because each call overwrites
	 * requestHandle.
	 */
	private void cancelRequest() {
		if (requestHandle != null)
			requestHandle.cancel(true);
	}

	/**
	 * Adds the app-wide headers from AppContext and no other parameters. The URL is the base URL
	 * joined with a second string resource. httpClient must already exist, so onCreate creates it
	 * before the first call.
	 */
	final void loadApps() {
		RequestParams params = new RequestParams();
		params.addHeaders(((AppContext) AppContext.getInstance()).getHeaders(this));
		String str = getString(R.string.URL_BASE) + getString(2131230831);
		requestHandle = httpClient.send(HttpMethod.GET, str, params,
				new RecomAppRequestCallback(this));
	}

	/**
	 * There are three outcomes. Data with apps shows the list. Data with an empty list shows the
	 * empty view with a no-recommendations hint. No data shows the empty view with a load-failed,
	 * tap-to-retry hint if the network is up, or a no-connection hint and icon if it is not. The
	 * adapter is notified only when data exists.
	 */
	final void updateView() {
		if (appData != null) {
			if (!appData.getApps().isEmpty()) {
				emptyView.setVisibility(View.INVISIBLE);
				listView.setVisibility(View.VISIBLE);
				appList.clear();
				appList.addAll(appData.getApps());
			} else {
				hintText.setText("暂无应用推荐");
				hintText.setTextColor(getResources().getColor(
						R.color.light_blue3));
				hintIcon.setBackgroundResource(R.drawable.refresh_icon);
				emptyView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.INVISIBLE);
			}
			appAdapter.notifyDataSetChanged();
		} else {
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.INVISIBLE);
			if (NetworkUtils.isNetworkAvailable(this)) {
				hintText.setText("加载失败，轻触刷新");
				hintText.setTextColor(getResources().getColor(
						R.color.light_blue3));
				hintIcon.setBackgroundResource(R.drawable.refresh_icon);
			} else {
				hintText.setText("您的网络还未连接噢，请检查网络设置");
				hintText.setTextColor(getResources().getColor(
						R.color.light_blue3));
				hintIcon.setBackgroundResource(R.drawable.net_hint_icon2);
			}
		}
	}

	/**
	 * Cancels the pending request on every finish, including the one triggered by the home button.
	 */
	public void finish() {
		super.finish();
		cancelRequest();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_act_recom_app);
		httpClient = new HttpClient();
		setupActionBar();
		initViews();
		initAdapter();
		loadApps();

	}

	/**
	 * The home logo closes the screen, and the return value still comes from super.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home)
			finish();

		return super.onOptionsItemSelected(item);
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onResume() {
		super.onResume();
	}
}
