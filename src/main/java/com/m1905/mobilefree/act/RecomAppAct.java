/*
 * Shows a list of recommended apps loaded from a server. onCreate builds the views and an empty
 * list bound to the adapter, then queues the request on AppContext.requestQueue with package-local
 * response and error listeners. showRecomApps turns recomResponse into one of three screens: the
 * list, a "no recommendations" hint, or a load-failure hint that depends on network state.
 * Finishing the screen cancels the request that is still pending.
 */
package com.m1905.mobilefree.act;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.m1905.mobilefree.R;
import com.m1905.mobilefree.adapter.RecomAppAdapter;
import com.m1905.mobilefree.dao.ERecomApp;
import com.m1905.mobilefree.dao.RecomApp;
import com.m1905.mobilefree.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public class RecomAppAct extends ActionBarActivity {

	private ActionBar actionBar;
	private ListView listView;
	private ImageView hintIcon;
	private TextView hintText;
	RelativeLayout emptyView;
	RelativeLayout loadingLayout;
	/**
	 * Holds only the latest request from requestRecomApps, so cancelRequest can stop only that
	 * one.
	 */
	private RecomAppRequest request;
	List<RecomApp> recomApps;
	ERecomApp recomResponse;
	private RecomAppAdapter appAdapter;

	private void setupActionBar() {
		actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setTitle("应用推荐");
	}

	/**
	 * The empty view also serves as the retry tap target, so its hint texts ask the user to tap.
	 */
	private void initViews() {
		listView = (ListView) findViewById(R.id.appListView);
		loadingLayout = (RelativeLayout) findViewById(R.id.loadview);
		emptyView = (RelativeLayout) findViewById(R.id.emptyView);
		emptyView.setOnClickListener(new RecomAppRetryClickListener(this));
		hintIcon = (ImageView) findViewById(R.id.hintIcon);
		hintText = (TextView) findViewById(R.id.hintText);

		listView.setOnItemClickListener(new RecomAppItemClickListener(this));
	}

	private void initAdapter() {
		recomApps = new ArrayList<RecomApp>();
		appAdapter = new RecomAppAdapter(recomApps, this);
		listView.setAdapter(appAdapter);
	}

	private void cancelRequest() {
		if (request != null)
			request.cancel();
	}

	/**
	 * The request is kept so cancelRequest can stop a pending load.
	 */
	final void requestRecomApps() {
		loadingLayout.setVisibility(View.VISIBLE);
		// A new request replaces the old one in the field; the earlier one stays in the queue
		// unless it was cancelled first.
		request = new RecomAppRequest(this, 0, "http://api.example/Index/recomApp",
				new RecomAppResponseListener(this), new RecomAppErrorListener(this));
		AppContext.requestQueue.add(request);
	}

	final void showRecomApps() {
		// A null recomResponse means no result arrived. The hint text then depends on whether a
		// network is available.
		if (recomResponse != null) {
			List<RecomApp> apps = recomResponse.getRecomAppList();
			// A response with a null list and one with an empty list both lead to the "no
			// recommendations" hint, not the failure hint.
			if (apps != null && !apps.isEmpty()) {
				emptyView.setVisibility(View.INVISIBLE);
				listView.setVisibility(View.VISIBLE);
				// Refills in place the list object handed to the adapter in initAdapter, so that
				// notifyDataSetChanged below sees the new rows.
				recomApps.clear();
				recomApps.addAll(apps);
			} else {
				hintText.setText("暂无应用推荐");
				hintText.setTextColor(getResources().getColor(R.color.reload));
				hintIcon.setBackgroundResource(R.drawable.ic_error);
				emptyView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.INVISIBLE);
			}
			appAdapter.notifyDataSetChanged();
		} else {
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.INVISIBLE);
			// With no network, the no-network icon and the check-settings text are shown instead
			// of the tap-to-reload text.
			if (NetworkUtil.isNetworkAvailable()) {
				hintText.setText("加载失败，轻触刷新");
				hintText.setTextColor(getResources().getColor(R.color.reload));
				hintIcon.setBackgroundResource(R.drawable.ic_error);
			} else {
				hintText.setText("您的网络还未连接噢，请检查网络设置");
				hintText.setTextColor(getResources().getColor(R.color.reload));
				hintIcon.setBackgroundResource(R.drawable.ic_no_network);
			}
		}
	}

	public void finish() {
		super.finish();
		// Runs on every finish, from the home button or otherwise, so a pending load is cancelled
		// whenever the screen closes.
		cancelRequest();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_act_recom_app);
		setupActionBar();
		initViews();
		initAdapter();
		// Must run after initAdapter, because its result fills recomApps through the adapter.
		requestRecomApps();

	}

	public boolean onOptionsItemSelected(MenuItem item) {
		// The home button is enabled in setupActionBar; it closes the screen, and the item still
		// goes on to the superclass.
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
