/*
 * Shows the signed-in user's transaction history in an expandable list. onCreate sets up the
 * action bar, binds the views and attaches an adapter over the records list. It then calls
 * loadRecords with the current user's token, and the reply goes to a TradeRecordCallback built
 * around this activity. refreshView then shows whatever tradeData holds: it fills the shared list,
 * shows an empty message, or shows a failure panel that depends on whether the network is up.
 */
package com.m1905.movievip.mobile.act;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.m1905.web.HttpClient;
import com.m1905.web.request.RequestParams;
import com.m1905.web.request.RequestTask;
import com.m1905.web.request.method.HttpMethod;
import com.m1905.movievip.mobile.R;
import com.m1905.movievip.mobile.adapter.TradeRecordAdapter;
import com.m1905.movievip.mobile.model.TradeRecordData;
import com.m1905.movievip.mobile.util.Codec;
import com.m1905.movievip.mobile.util.NetworkUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class TradeRecordAct extends SherlockFragmentActivity {

	private ActionBar actionBar;
	private HttpClient httpClient;// 请求服务器公共对象
	private RequestTask requestTask;
	/**
	 * The adapter gets this same list instance, so refreshView must change it in place and never
	 * replace it.
	 */
	private List records;
	private ExpandableListView recordList;
	private TradeRecordAdapter adapter;
	/**
	 * A null value means no data has loaded yet, and refreshView then shows the failure panel.
	 */
	TradeRecordData tradeData;
	private TextView emptyText;
	private ImageView emptyIcon;
	RelativeLayout loadingLayout;
	RelativeLayout emptyLayout;

	private void bindViews() {
		recordList = (ExpandableListView) findViewById(R.id.customerTradelist);
		loadingLayout = (RelativeLayout) findViewById(R.id.loadRelativeLayout);
		emptyLayout = (RelativeLayout) findViewById(R.id.tradeEmptyRelativeLayout);
		// Taps on the empty or failure panel go to TradeRecordBackListener.
		emptyLayout.setOnClickListener(new TradeRecordBackListener(this));
		emptyIcon = (ImageView) findViewById(R.id.emptyImageView);
		emptyText = (TextView) findViewById(R.id.emptyTextView);
	}

	/**
	 * onCreate passes the user's token as userId, and the request sends it as the token field.
	 */
	final void loadRecords(String userId) throws UnsupportedEncodingException {
		RequestParams params = new RequestParams();
		params.addHeaders(AppContext.getInstance().getHeaders(this));

		String request = "token=" + userId;
		// The query is encoded by Codec and then URL-encoded, so it fits as the value of the
		// single request= parameter.
		request = Codec.encodeRequest(request);
		request = URLEncoder.encode(request, "UTF-8");

		String url = getString(R.string.server_url)
				+ getString(R.string.tradeRecord_action);
		requestTask = httpClient.execute(HttpMethod.GET, url + "?request="
				+ request, params, new TradeRecordCallback(this));
	}

	private void initAdapter() {
		// The list must exist before the adapter is built, because the adapter is given this exact
		// instance.
		records = new ArrayList<>();
		adapter = new TradeRecordAdapter(this, records, recordList);
		recordList.setAdapter(adapter);
	}

	private void initActionBar() {

		actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);// 标准模式
		actionBar.removeAllTabs();
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setLogo(R.drawable.t_logo);
		actionBar.setDisplayUseLogoEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setHomeButtonEnabled(true);

		actionBar.setTitle("交易记录");

		actionBar.setStackedBackgroundDrawable(getResources().getDrawable(R.drawable.background_tab));
		actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable._menuSubsidiary72));
	}

	private void cancelRequest() {
		if (requestTask != null) {
			requestTask.cancel(true);
		}
	}

	final void refreshView() {
		if (tradeData != null) {
			// getRecords() must not return null. An empty list counts as "no records", which is
			// different from a failed load.
			if (!tradeData.getRecords().isEmpty()) {
				emptyLayout.setVisibility(View.INVISIBLE);
				recordList.setVisibility(View.VISIBLE);
				// Clearing and refilling keeps the list the adapter holds. With 3 old records and
				// 5 new ones, the list ends with exactly the 5 new ones.
				records.clear();
				records.addAll(tradeData.getRecords());
			} else {
				emptyText.setText("暂无交易记录");
				emptyText.setTextColor(getResources().getColor(R.color.r_whitecolor));
				emptyIcon.setBackgroundResource(R.drawable.emtity);
				emptyLayout.setVisibility(View.VISIBLE);
				recordList.setVisibility(View.INVISIBLE);
			}
			// Runs in both branches, so the list view drops stale rows even when the result is
			// empty.
			adapter.notifyDataSetChanged();
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
			recordList.setVisibility(View.INVISIBLE);
			// With no data, a working network means the load failed and a tap can retry. With no
			// network, the panel shows the no-connection icon and text instead.
			if (NetworkUtils.isNetworkAvailable(this)) {
				emptyText.setText("加载失败，轻触刷新");
				emptyText.setTextColor(getResources().getColor(R.color.r_whitecolor));
				emptyIcon.setBackgroundResource(R.drawable.emtity);
			} else {
				emptyText.setText("您的网络还未连接噢，请检查网络设置");
				emptyText.setTextColor(getResources().getColor(R.color.r_whitecolor));
				emptyIcon.setBackgroundResource(R.drawable.nonet);
			}
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Cancels any request still in flight as the activity closes.
		cancelRequest();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trade_record);
		httpClient = new HttpClient();
		initActionBar();
		bindViews();
		initAdapter();

		try {
			// getUserInfo() must return a user here, or onCreate throws.
			loadRecords(AppContext.getInstance().getUserInfo()
					.getToken());
		} catch (UnsupportedEncodingException e) {
			// If encoding fails, no request is sent and the layout stays as inflated.
			e.printStackTrace();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The home icon closes the activity, which also cancels the pending request.
			case android.R.id.home:
				finish();
		}
		return super.onOptionsItemSelected(item);
	}


	@Override
	protected void onPause() {
		super.onPause();
	}


	@Override
	protected void onResume() {
		super.onResume();
	}
	
}
