/*
 * Hosts the login and registration screens as fragments swapped into one container under the
 * action bar. onCreate inflates the layout and then sets up the action bar, and that setup also
 * puts a LoginFragment in the container. switchFragment is public, so code holding this activity
 * can replace the fragment being shown.
 */
package com.m1905.movievip.mobile.act;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.m1905.movievip.mobile.R;
import com.m1905.movievip.mobile.fragment.LoginFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * 登录与注册 Activity.
 */
public class LoginAndRegisterAct extends SherlockFragmentActivity {

	private void setupActionBar() {
		ActionBar actionBar = getSupportActionBar();
		// Tab navigation is set, but removeAllTabs on the next line leaves no tabs in the bar.
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		actionBar.removeAllTabs();
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setLogo(R.drawable.side_icon_press);
		actionBar.setDisplayUseLogoEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setHomeButtonEnabled(true);

		actionBar.setStackedBackgroundDrawable(getResources().getDrawable(
				R.drawable.title_tab_layout_bg));
		actionBar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.title_layout_bg));
		// Shows the login fragment as part of the action bar setup, unless the container
		// already holds a fragment restored by the system.
		if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
			showLoginFragment();
		}
	}

	public void showLoginFragment() {
		switchFragment(new LoginFragment());
	}

	public void switchFragment(SherlockFragment fragment) {
		// replace drops whatever fragment the container holds. The transaction is not added to the
		// back stack, so Back leaves the activity instead of returning to the previous fragment.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fragment_container, fragment).commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_user_center);
		// Must follow setContentView, because setupActionBar looks up the fragment container.
		setupActionBar();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only session tracking here, with no page start or end calls.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A down touch that reaches the activity while some view holds focus hides the soft
		// keyboard for that view's window.
		if (event.getAction() == MotionEvent.ACTION_DOWN
				&& getCurrentFocus() != null
				&& getCurrentFocus().getWindowToken() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
		return super.onTouchEvent(event);
	}
}
