/*
 * Hosts the main screen as a sliding-menu activity, with a menu fragment in the behind view and
 * page fragments that swap in the content area. Each show method hides every existing page in one
 * transaction, then either creates the requested page on first use or shows and refreshes the one
 * already there, commits, and posts a toggle 50 ms later that flips the sliding menu and refreshes
 * the menu fragment. The back key goes first to a visible favourite, history or setting page that
 * is not a root page. Otherwise it opens the menu, and when the menu is already open it goes to
 * the double-press exit. The static updateInfo, if set when onCreate runs, decides whether an
 * update dialog or the first-launch directions screen appears.
 */
package com.m1905.movievip.mobile.act;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.m1905.movievip.mobile.R;
import com.m1905.movievip.mobile.fragment.AllMoviesFragment;
import com.m1905.movievip.mobile.fragment.FavouriteFragment;
import com.m1905.movievip.mobile.fragment.HistoryFragment;
import com.m1905.movievip.mobile.fragment.MenuFragment;
import com.m1905.movievip.mobile.fragment.MineFragment;
import com.m1905.movievip.mobile.fragment.RecommendFragment;
import com.m1905.movievip.mobile.fragment.SettingFragment;
import com.m1905.movievip.mobile.model.UpdateInfo;
import com.m1905.movievip.mobile.net.SynService;
import com.m1905.movievip.mobile.net.UpdateManager;
import com.m1905.movievip.mobile.util.AppUtil;
import com.m1905.movievip.mobile.util.Logger;
import com.m1905.movievip.mobile.util.NetworkUtils2;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;

public class MainAct extends SlidingFragmentActivity {

	/**
	 * Created in onCreate before initViews, which places it in the behind view. toggle refreshes
	 * it, so toggle depends on it being non-null, and onDestroy sets it back to null.
	 */
	private MenuFragment menuFragment;
	private AllMoviesFragment allFragment;
	private RecommendFragment recommendFragment;
	public FavouriteFragment favouriteFragment;
	public HistoryFragment historyFragment;
	private MineFragment mineFragment;
	public SettingFragment settingFragment;

	/**
	 * Time of the last back press that showed the exit hint. It starts at 0, so the first press is
	 * always more than 2000 ms later and only shows the hint.
	 */
	private long lastBackPressTime;
	FragmentManager fragmentManager;

	/**
	 * Read only in onCreate, where it can trigger the update dialog and where a forced update
	 * suppresses the directions screen.
	 */
	public static UpdateInfo updateInfo = null;
	/**
	 * Reset to false on every onCreate.
	 */
	public static boolean exiting = false;

	/**
	 * onTouchEvent hands each event to every entry in list order, casting each one to
	 * TouchEventHandler.
	 */
	private ArrayList touchListeners = new ArrayList();
	/**
	 * Built on the first showUpdateDialog call and reused after that, so the info and flag passed
	 * on later calls do not change its content.
	 */
	Dialog updateDialog;

	private void showUpdateDialog(UpdateInfo paramah,
			boolean paramBoolean) {
		if (this.updateDialog == null)
			createUpdateDialog(paramah, paramBoolean);
		this.updateDialog.show();
	}

	/**
	 * Queues hide() for every page fragment that exists, so after commit only the page the caller
	 * adds or shows next is visible. The recommend and history pages also get onHide() at once,
	 * before the transaction commits.
	 */
	private void hideFragments(FragmentTransaction paramFragmentTransaction) {

		if (this.recommendFragment != null) {
			paramFragmentTransaction.hide(this.recommendFragment);
			this.recommendFragment.onHide();
		}

		if (this.allFragment != null) {
			paramFragmentTransaction.hide(this.allFragment);
		}

		if (this.favouriteFragment != null) {
			paramFragmentTransaction.hide(this.favouriteFragment);
		}

		if (this.historyFragment != null) {
			paramFragmentTransaction.hide(this.historyFragment);

			this.historyFragment.onHide();
		}

		if (this.mineFragment != null) {
			paramFragmentTransaction.hide(this.mineFragment);
		}

		if (this.settingFragment != null) {
			paramFragmentTransaction.hide(this.settingFragment);

		}
	}

	/**
	 * Sets the sliding menu's shadow, behind offset and 0.35 fade, then sets the content and
	 * behind layouts, and puts menuFragment into the main_menu container of the behind layout.
	 * menuFragment must already be assigned, which onCreate does just before this call.
	 */
	private void initViews() {
		getSlidingMenu().setMode(0);
		getSlidingMenu().setTouchModeAbove(0);
		getSlidingMenu().setShadowWidthRes(R.dimen.shadow_width);
		getSlidingMenu().setShadowDrawable(R.drawable.shadow);
		getSlidingMenu().setBehindOffsetRes(R.dimen.slidingmenu_offset);
		getSlidingMenu().setFadeDegree(0.35F);
		setContentView(R.layout.menu_act_main);

		setBehindContentView(R.layout.menu_act_main_menu);

		FragmentTransaction localFragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		localFragmentTransaction.replace(R.id.main_menu, this.menuFragment);
		localFragmentTransaction.addToBackStack(null);
		localFragmentTransaction.commit();
		Logger.info("44444444444444444444444444444444");

	}

	/**
	 * Builds the dialog from its layout, with the title showing the version name and the body
	 * rendering the description as HTML. Touches outside do not dismiss it, and cancelling goes to
	 * UpdateDialogCancelListener. paramBoolean controls whether the cancel button is present and
	 * is also passed to the confirm and close listeners.
	 */
	private void createUpdateDialog(
			final UpdateInfo paramah,
			final boolean paramBoolean) {
		this.updateDialog = new Dialog(this, R.style.Theme_Upgrade_Dialog);
		this.updateDialog.setCanceledOnTouchOutside(false);
		this.updateDialog
				.setOnCancelListener(new UpdateDialogCancelListener(this));

		View localView = LayoutInflater.from(this).inflate(
				R.layout.menu_dialog_update, null);
		Button localButton1 = (Button) localView
				.findViewById(R.id.dialog_btn_update);
		Button localButton2 = (Button) localView
				.findViewById(R.id.exit_dialog_btn_cancel);
		Button localButton3 = (Button) localView
				.findViewById(R.id.exit_dialog_btn_close);
		TextView localTextView1 = (TextView) localView
				.findViewById(R.id.update_title_version);
		TextView localTextView2 = (TextView) localView
				.findViewById(R.id.update_title_content);
		localTextView1.setText("新版本" + paramah.getVersionName());
		localTextView2.setText(Html.fromHtml(paramah.getDescription()));

		// 8 is View.GONE and 0 is View.VISIBLE, so a true flag removes the cancel button and
		// leaves only update and close.
		if (paramBoolean)
			localButton2.setVisibility(8);
		else
			localButton2.setVisibility(0);
		localButton2.setOnClickListener(new UpdateCancelClickListener(this,
				paramah));

		localButton1.setOnClickListener(new UpdateConfirmClickListener(this,
				paramah, paramBoolean));
		localButton3.setOnClickListener(new UpdateCloseClickListener(this,
				paramBoolean));
		this.updateDialog.setContentView(localView);
		this.updateDialog.show();

	}

	public void exitApp() {
		// A second back press within two seconds quits the application
		if (System.currentTimeMillis() - this.lastBackPressTime > 2000L) {
			// Example: a first press at 10000 ms gives 10000 − 0 > 2000, so the hint shows and
			// 10000 is stored. A press at 11500 ms gives 1500, which takes the exit branch.
			AppUtil.showToast(this, "再按一次退出程序");
			this.lastBackPressTime = System.currentTimeMillis();
		} else {
			// On the confirming press, clears the cached user and menu info on the application
			// context, finishes, stops the sync service both through its singleton and by intent,
			// and ends the process.
			if (((AppContext) getApplicationContext()).getUserInfo() != null)
				((AppContext) getApplicationContext()).setUserInfo(null);
			if (((AppContext) getApplicationContext()).getMenuInfo() != null)
				((AppContext) getApplicationContext()).setMenuInfo(null);
			finish();

			SynService.getInstance().stop(this);

			stopService(new Intent("com.m1905.movievip.mobile.net.SynService"));
			Process.killProcess(Process.myPid());
			System.exit(0);
		}

	}

	/**
	 * paramString1 selects recommend, all, favourite, history, mine or setting. Any other value
	 * just hides every page and still toggles. A new page is added to fragement_content. An
	 * existing page is shown and refreshed, with recommend's refresh taking this activity and the
	 * setting page not refreshed here. Favourite, history and setting are marked as root pages, so
	 * the back key then opens the menu instead of going to the page.
	 */
	public void showPage(String paramString1, String paramString2) {
		FragmentTransaction localFragmentTransaction = this.fragmentManager
				.beginTransaction();
		hideFragments(localFragmentTransaction);

		if (paramString1.equals("recommend")) {
			if (this.recommendFragment == null) {
				this.recommendFragment = new RecommendFragment();
				localFragmentTransaction.add(R.id.fragement_content,
						this.recommendFragment);
			} else {
				localFragmentTransaction.show(this.recommendFragment);
				this.recommendFragment.refresh(this);
			}
		}

		else if (paramString1.equals("all")) {
			if (this.allFragment == null) {
				this.allFragment = new AllMoviesFragment();

				localFragmentTransaction.add(R.id.fragement_content,
						this.allFragment);
			} else {
				localFragmentTransaction.show(this.allFragment);
				this.allFragment.refresh();
			}
		}

		else if (paramString1.equals("favourite")) {
			if (this.favouriteFragment == null) {
				this.favouriteFragment = new FavouriteFragment();
				this.favouriteFragment.rootPage = true;

				localFragmentTransaction.add(R.id.fragement_content,
						this.favouriteFragment);
			} else {
				this.favouriteFragment.rootPage = true;

				localFragmentTransaction.show(this.favouriteFragment);
				this.favouriteFragment.refresh();
			}
		}

		else if (paramString1.equals("history")) {
			if (this.historyFragment == null) {
				this.historyFragment = new HistoryFragment();

				this.historyFragment.rootPage = true;
				localFragmentTransaction.add(R.id.fragement_content,
						this.historyFragment);
			} else {
				this.historyFragment.rootPage = true;

				localFragmentTransaction.show(this.historyFragment);
				this.historyFragment.refresh();
			}
		}

		else if (paramString1.equals("mine")) {
			if (this.mineFragment == null) {
				this.mineFragment = new MineFragment();
				localFragmentTransaction.add(R.id.fragement_content,
						this.mineFragment);
			} else {
				localFragmentTransaction.show(this.mineFragment);
				this.mineFragment.refresh();
			}
		}

		else if (paramString1.equals("setting")) {
			if (this.settingFragment == null) {
				this.settingFragment = new SettingFragment();
				this.settingFragment.rootPage = true;

				localFragmentTransaction.add(R.id.fragement_content,
						this.settingFragment);
			} else {
				this.settingFragment.rootPage = true;
				localFragmentTransaction.show(this.settingFragment);
			}
		}

		localFragmentTransaction.commit();
		// The toggle runs 50 ms after the commit through a Handler on the calling thread's looper.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				MainAct.this.toggle();
			}
		}, 50L);
	}

	/**
	 * Follows the same flow as showPage but covers only favourite, history and setting, and
	 * paramBoolean becomes rootPage instead of true. With false, onKeyUp hands the back key to
	 * that page's onBackKey. Unlike showPage, an existing setting page is refreshed here.
	 */
	public void showPageWithFlag(String paramString1, String paramString2,
			boolean paramBoolean) {
		FragmentTransaction localFragmentTransaction = this.fragmentManager
				.beginTransaction();
		hideFragments(localFragmentTransaction);

		if (paramString1.equals("favourite")) {
			if (this.favouriteFragment == null) {
				this.favouriteFragment = new FavouriteFragment();

				this.favouriteFragment.rootPage = paramBoolean;
				localFragmentTransaction.add(R.id.fragement_content,
						this.favouriteFragment);
			} else {
				this.favouriteFragment.rootPage = paramBoolean;

				localFragmentTransaction.show(this.favouriteFragment);
				this.favouriteFragment.refresh();
			}
		}

		else if (paramString1.equals("history")) {
			if (this.historyFragment == null) {
				this.historyFragment = new HistoryFragment();

				this.historyFragment.rootPage = paramBoolean;
				localFragmentTransaction.add(R.id.fragement_content,
						this.historyFragment);
			} else {
				this.historyFragment.rootPage = paramBoolean;

				localFragmentTransaction.show(this.historyFragment);
				this.historyFragment.refresh();
			}
		}

		else if (paramString1.equals("setting")) {
			if (this.settingFragment == null) {
				this.settingFragment = new SettingFragment();

				this.settingFragment.rootPage = paramBoolean;
				localFragmentTransaction.add(R.id.fragement_content,
						this.settingFragment);
			} else {
				this.settingFragment.rootPage = paramBoolean;

				localFragmentTransaction.show(this.settingFragment);
				this.settingFragment.refresh();
			}
		}

		localFragmentTransaction.commit();
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				MainAct.this.toggle();
			}
		}, 50L);
	}

	/**
	 * Always targets the history page. paramBoolean1 sets rootPage, paramBoolean2 sets showPlayed
	 * and paramBoolean3 sets showCached, so the argument order differs from the assignment order.
	 * The flags are assigned before the fragment is added or refreshed.
	 */
	public void showHistoryPage(String paramString1, String paramString2,
			boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3) {
		FragmentTransaction localFragmentTransaction = this.fragmentManager
				.beginTransaction();
		hideFragments(localFragmentTransaction);
		if (this.historyFragment == null) {
			this.historyFragment = new HistoryFragment();
			this.historyFragment.rootPage = paramBoolean1;
			this.historyFragment.showCached = paramBoolean3;
			this.historyFragment.showPlayed = paramBoolean2;
			localFragmentTransaction.add(R.id.fragement_content,
					this.historyFragment);
		} else {
			this.historyFragment.rootPage = paramBoolean1;
			this.historyFragment.showCached = paramBoolean3;
			this.historyFragment.showPlayed = paramBoolean2;
			localFragmentTransaction.show(this.historyFragment);
			this.historyFragment.refresh();
		}

		localFragmentTransaction.commit();
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				MainAct.this.toggle();
			}
		}, 50L);

	}

	public void onCreate(Bundle savedInstanceState) {
		// Passing null instead of savedInstanceState means no saved fragment state is restored, so
		// the menu and pages are built fresh on each creation.
		super.onCreate(null);
		this.menuFragment = new MenuFragment();
		initViews();

		Logger.debug("onCreate**********************************************************");
		// Show methods use this field, while initViews, which runs earlier, calls
		// getSupportFragmentManager directly.
		this.fragmentManager = getSupportFragmentManager();
		exiting = false;

		// The dialog shows when the info is forced (1) or its update type is 2, and the running
		// version name differs from the offered one. An equal version name suppresses it even when
		// forced. false keeps the cancel button visible.
		if (updateInfo != null
				&& (updateInfo.getForceUpdate() == 1 || updateInfo.getUpdateType() == 2)
				&& !UpdateManager.getVersionName(this).equals(
						updateInfo.getVersionName())) {
			showUpdateDialog(updateInfo, false);
		}
		// The directions screen opens only on first launch and never while a forced update is
		// pending. The flag is cleared right away so it appears once.
		if ((updateInfo == null || updateInfo.getForceUpdate() != 1)
				&& NetworkUtils2.isFirstLaunch(getApplicationContext())) {
			startActivity(new Intent(this, DirectionsAct.class));
			NetworkUtils2.setFirstLaunch(getApplicationContext(), false);
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		this.menuFragment = null;
	}

	public boolean onKeyUp(int paramInt, KeyEvent paramKeyEvent) {
		boolean bool = true;

		// Key code 4 is KEYCODE_BACK. Every other key goes to the default handling.
		if (paramKeyEvent.getKeyCode() == 4) {
			// A visible sub page that is not a root page handles the back key itself
			if ((this.favouriteFragment == null)
					|| (!this.favouriteFragment.isVisible())) {

				// Reached only when favourite is absent or hidden. History is checked before
				// setting.
				if ((this.historyFragment != null)
						&& (this.historyFragment.isVisible())) {
					if (!this.historyFragment.rootPage) {
						this.historyFragment.onBackKey(paramInt, paramKeyEvent);
						return bool;
					}
				} else if ((this.settingFragment != null)
						&& (this.settingFragment.isVisible())) {
					if ((this.settingFragment != null)
							&& (this.settingFragment.isVisible()))
						if (!this.settingFragment.rootPage) {
							this.settingFragment
									.onBackKey(paramInt, paramKeyEvent);
							return bool;
						}
				}
			} else {
				if (!this.favouriteFragment.rootPage) {
					this.favouriteFragment.onBackKey(paramInt, paramKeyEvent);
					return bool;
				}
			}

			// Root pages and back presses not claimed by a page end here: the first back opens the
			// menu, and back while it is open goes to the double-press exit.
			if (!getSlidingMenu().isMenuShowing())
				getSlidingMenu().showMenu();
			else
				exitApp();
		} else {
			bool = super.onKeyUp(paramInt, paramKeyEvent);
		}

		return bool;
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	protected void onStop() {
		super.onStop();
	}

	/**
	 * Every listener sees the event, its result is ignored, and the activity's default handling
	 * decides the return value.
	 */
	public boolean onTouchEvent(MotionEvent paramMotionEvent) {
		Iterator localIterator = this.touchListeners.iterator();
		while (true) {
			if (!localIterator.hasNext())
				return super.onTouchEvent(paramMotionEvent);
			((TouchEventHandler) localIterator.next())
					.handleTouch(paramMotionEvent);
		}
	}

	/**
	 * Extends the sliding activity's toggle so each open or close also refreshes the menu
	 * fragment.
	 */
	public void toggle() {
		super.toggle();
		AppContext.getInstance().getMenuInfo();

		this.menuFragment.refresh();
	}
}
