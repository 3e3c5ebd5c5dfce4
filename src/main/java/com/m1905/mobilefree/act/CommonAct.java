/*
 * Hosts one of three screens inside a single container, picked by the "tag" intent extra in
 * initData. "history", "favourite" and "setting" place the play-history, collection or settings
 * fragment, each created with newInstance(true); any other value leaves the container empty. The
 * fragments can talk back through MessageListener: clear() goes back, and a "title" message sets
 * the action bar title. The action bar is hidden in initViews, and the menu key is swallowed.
 */
package com.m1905.mobilefree.act;

import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import com.m1905.mobilefree.R;
import com.m1905.mobilefree.base.ActivityBase;
import com.m1905.mobilefree.callback.MessageListener;
import com.m1905.mobilefree.fragment.MyCollectFragment;
import com.m1905.mobilefree.fragment.PlayHistoryFragment;
import com.m1905.mobilefree.fragment.SettingFragment;

/**
 * 播放历史
 * 我的收藏
 * 设置
 * 公共界面
 */
public class CommonAct extends ActivityBase implements MessageListener {



	@Override
	public void notifyMessage(String message) {
	}

	@Override
	public void initViews() {
		// The bar is hidden before the layout is set; titles set later through notifyMessages
		// apply to this hidden bar.
		getSupportActionBar().hide();
		setContentView(R.layout.act_playhistory);
	}

	@Override
	public void initData() {
		String tag = getIntent().getStringExtra("tag");
		// "replace" leaves only the chosen fragment in R.id.playhis; finishInit runs whatever the
		// tag was.
		if("history".equals(tag)){
			getSupportFragmentManager().beginTransaction().replace(R.id.playhis, PlayHistoryFragment.newInstance(true)).commit();
		}else if("favourite".equals(tag)){
			getSupportFragmentManager().beginTransaction().replace(R.id.playhis, MyCollectFragment.newInstance(true)).commit();
		}else if("setting".equals(tag)){
			getSupportFragmentManager().beginTransaction().replace(R.id.playhis, SettingFragment.newInstance(true)).commit();
		}
		finishInit();
	}

	@Override
	public void clear() {
		onBackPressed();
	}

	@Override
	public void notifyMessages(String... messages) {
		// Expects at least two values when the first is "title"; for ("title", "Settings") the bar
		// title becomes "Settings".
		if("title".equals(messages[0])){
			getSupportActionBar().setTitle(messages[1]);
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
									ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the menu key so no options menu opens; other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:// 返回按钮响应。
				onBackPressed();
				break;
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}
}
