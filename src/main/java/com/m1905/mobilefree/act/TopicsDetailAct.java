/*
 * Hosts a topic detail fragment under a custom action bar and lets that fragment change the bar's
 * title. onCreate records a push analytics event when the fromNotify extra is true. initFragment
 * then sets up the bar and replaces the vip_content container with a TopicDetailFragment built
 * from the intent extras. Back pressed after such a push launch also opens MainAct when
 * AppUtils.shouldReturnToMain returns true.
 */
package com.m1905.mobilefree.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.m1905.mobilefree.R;
import com.m1905.mobilefree.callback.MessageListener;
import com.m1905.mobilefree.fragment.TopicDetailFragment;
import com.m1905.mobilefree.util.AnalyticsEvents;
import com.m1905.mobilefree.util.AppUtils;

public class TopicsDetailAct extends ActionBarActivity implements MessageListener {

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
		title.setText("专题详情");
		ImageButton backButton = (ImageButton) customNav.findViewById(R.id.btn_back);
		backButton.setOnClickListener(new TopicsDetailBackListener(this));
	}

	@Override
	public void notifyMessages(String... params) {
		// Only a "title" key is handled, and it then needs params[1]; other keys are ignored.
		if ("title".equals(params[0])) {
			ActionBar bar = getSupportActionBar();
			View customNav = bar.getCustomView();
			TextView title = (TextView) customNav.findViewById(android.R.id.title);
			title.setText(params[1]);
		}
	}

	/**
	 * Single messages and clear are ignored.
	 */
	@Override
	public void notifyMessage(String message) {
	}

	@Override
	public void clear() {

	}

	public void initFragment() {
		// The custom view must be in place before the fragment can call notifyMessages, which
		// looks the title up in it.
		initActionBar();
		TopicDetailFragment detailFragment = TopicDetailFragment.newInstance(getIntent().getExtras());
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.replace(R.id.vip_content, detailFragment).commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_content);
		Bundle bundle = getIntent().getExtras();
		// Missing extras or a false fromNotify skip the event.
		if (bundle != null && bundle.containsKey("fromNotify")) {
			boolean fromNotify = bundle.getBoolean("fromNotify", false);
			if (fromNotify) {
				AnalyticsEvents.onPushEvent(this);
			}
		}
		initFragment();
	}

	@Override
	public void onBackPressed() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("fromNotify")) {
			boolean fromNotify = bundle.getBoolean("fromNotify", false);
			if (fromNotify) {
				boolean isTaskRoot = AppUtils.shouldReturnToMain(this);
				// 如果是从通知栏启动的，则关闭专题内容时跳转到主界面
				if (isTaskRoot) {
					// MainAct is started before the default back handling finishes this screen.
					Intent returnIntent = new Intent(TopicsDetailAct.this, MainAct.class);
					startActivity(returnIntent);
				}
			}
		}
		super.onBackPressed();
	}

}
