/*
 * Fetches the signed-in user's trade records and shows them in an expandable list. initAll builds
 * the action bar, views and adapter before getTradeRecordList sends the request, because sending
 * it switches loadingLayout and emptyLayout at once. The response and error listeners are bound to
 * this activity. refreshView reads consumeData to fill the list or to show an empty or error
 * state, and tapping that state view retries. finish cancels the requests tagged with this
 * activity.
 */
package com.m1905.mobilefree.act;

import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.m1905.mobilefree.R;
import com.m1905.mobilefree.adapter.ConsumeExpandableAdapter;
import com.m1905.mobilefree.base.ActivityBase;
import com.m1905.mobilefree.dao.EConsume;
import com.m1905.mobilefree.dao.ETimeConsume;
import com.m1905.mobilefree.util.DesCipher;
import com.m1905.mobilefree.util.NetworkUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class TradeRecordAct extends ActivityBase {

	private TextView emptyText;
	private ImageView emptyIcon;
	private ExpandableListView expandableList;
	RelativeLayout loadingLayout;
	private RelativeLayout emptyLayout;
	private List<ETimeConsume> timeConsumes;
	private ConsumeExpandableAdapter adapter;
	EConsume consumeData;

	/**
	 * Example: token abc becomes "token=abc", is DES-encrypted, then URL-encoded as UTF-8 so the
	 * cipher text fits into the single request query parameter.
	 */
	void getTradeRecordList(String token) throws UnsupportedEncodingException {
		String str = "token=" + token;
		str = DesCipher.encrypt(str);
		str = URLEncoder.encode(str, "UTF-8");
		String url = "http://vip.mapps.example/Pay/payTrade" + "?request=" + str;
		TradeRecordRequest request = new TradeRecordRequest(this, 0, url, new TradeRecordResponseListener(this),
				new TradeRecordErrorListener(this));
		// The tag lets removeActivity's cancelAll(this) drop this request when the screen
		// finishes.
		request.setTag(this);
		AppContext.requestQueue.add(request);
		loadingLayout.setVisibility(View.VISIBLE);
		emptyLayout.setVisibility(View.GONE);
	}

	@Override
	public void setLayout() {
		setContentView(R.layout.activity_trade_record);
	}

	private void initView() {
		expandableList = (ExpandableListView) findViewById(R.id.expandable_list);
		loadingLayout = (RelativeLayout) findViewById(R.id.record_loading_layout);
		emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
		emptyLayout.setOnClickListener(new TradeRecordRetryListener(this));
		emptyIcon = (ImageView) findViewById(R.id.record_state_icon);
		emptyText = (TextView) findViewById(R.id.record_state_text);
	}

	private void initAdapter() {
		// refreshView refills this list in place and then notifies the adapter it was passed to.
		timeConsumes = new ArrayList<ETimeConsume>();
		adapter = new ConsumeExpandableAdapter(this, timeConsumes, expandableList);
		expandableList.setAdapter(adapter);
	}

	private void initActionBar() {
		ActionBar bar = getSupportActionBar();
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.abs_layout, null);
		ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		bar.setCustomView(view, layout);
		bar.setDisplayShowHomeEnabled(false);
		bar.setDisplayShowTitleEnabled(false);
		bar.setDisplayShowCustomEnabled(true);
		View customNav = bar.getCustomView();
		TextView title = (TextView) customNav.findViewById(android.R.id.title);
		title.setText("交易记录");
		ImageButton backButton = (ImageButton) customNav.findViewById(R.id.btn_back);
		backButton.setOnClickListener(new TradeRecordBackListener(this));
	}

	private void removeActivity() {
		AppContext.requestQueue.cancelAll(this);
	}

	@Override
	public void initAll() {
		initActionBar();
		initView();
		initAdapter();
		try {
			// Needs a current user; an encoding failure is only printed, and no request is sent.
			getTradeRecordList(AppContext.getInstance().getUser().getUserToken());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish, so pending requests are cancelled as the screen closes.
		removeActivity();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * onPause and onResume only defer to the base class.
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	final void refreshView() {
		// There are three outcomes. Records present replace the list contents. An empty result
		// shows a no-records message. A null consumeData shows a retry message when online or a
		// network message when offline. The adapter is notified only when consumeData is non-null.
		if (consumeData != null) {
			if (!consumeData.geteTimeConsumes().isEmpty()) {
				emptyLayout.setVisibility(View.INVISIBLE);
				expandableList.setVisibility(View.VISIBLE);
				timeConsumes.clear();
				timeConsumes.addAll(consumeData.geteTimeConsumes());
			} else {
				emptyText.setText("暂无交易记录");
				emptyIcon.setBackgroundResource(R.drawable.ic_error);
				emptyLayout.setVisibility(View.VISIBLE);
				expandableList.setVisibility(View.INVISIBLE);
			}
			adapter.notifyDataSetChanged();
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
			expandableList.setVisibility(View.INVISIBLE);
			if (NetworkUtil.isNetworkAvailable()) {
				emptyText.setText("加载失败，轻触刷新");
				emptyIcon.setBackgroundResource(R.drawable.ic_error);
			} else {
				emptyText.setText("您的网络还未连接噢，请检查网络设置");
				emptyIcon.setBackgroundResource(R.drawable.ic_no_network);
			}
		}
	}
}
