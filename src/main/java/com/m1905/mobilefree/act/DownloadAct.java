/*
 * Hosts one CacheTabFragment whose starting tab comes from the "index" extra, or 0 when that extra
 * is absent. When the running activity receives a new intent, the existing fragment switches tab
 * instead of being rebuilt. notifyMessages can set the action bar title, while notifyMessage and
 * clear do nothing.
 */
package com.m1905.mobilefree.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import com.m1905.mobilefree.R;
import com.m1905.mobilefree.callback.MessageListener;
import com.m1905.mobilefree.fragment.CacheTabFragment;

public class DownloadAct extends ActionBarActivity implements MessageListener {

	private CacheTabFragment channelFragment;

	@Override
	public void notifyMessage(String msg) {

	}

	@Override
	public void notifyMessages(String... msgs) {
		// Needs at least one argument, and a "title" key must be followed by the title text in the
		// second slot.
		if ("title".equals(msgs[0])) {
			String title = msgs[1];
			getSupportActionBar().setTitle(title);
		}
	}

	public void initFragment() {
		getSupportActionBar().hide();
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		channelFragment = CacheTabFragment.newInstance(getIntent()
				.getIntExtra("index", 0));
		ft.replace(R.id.fg_container_channel, channelFragment).commit();
	}

	@Override
	public void clear() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download);
		initFragment();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		if (channelFragment != null) {
			// The tab is read from the new intent directly, because getIntent() still returns the
			// intent the activity started with.
			channelFragment.selectTab(intent.getIntExtra("index", 0));
		}
		super.onNewIntent(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Home acts like the back key, and the call still falls through to the default handling.
		case android.R.id.home:
			onBackPressed();
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

}
