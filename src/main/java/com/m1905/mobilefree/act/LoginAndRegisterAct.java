/*
 * Hosts the login, registration, password-recovery and service-protocol screens as fragments that
 * swap places in one container. notifyMessage takes a page name: "Login" replaces the content
 * outright, while "ForgotPassword", "Register" and "Protocol" slide in and are pushed on the back
 * stack, so back returns to the page before. notifyMessages sets the title in the custom action
 * bar. initViews sets the layout, and initData builds the bar, which opens the first page, and
 * then calls onBackGesture.
 */
package com.m1905.mobilefree.act;

import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.m1905.mobilefree.R;
import com.m1905.mobilefree.base.ActivityBase;
import com.m1905.mobilefree.callback.MessageListener;
import com.m1905.mobilefree.fragment.ForgotPasswordFragment;
import com.m1905.mobilefree.fragment.LoginFragment;
import com.m1905.mobilefree.fragment.RegisterFragment;
import com.m1905.mobilefree.fragment.ServiceProtocolFragment;
import com.umeng.analytics.MobclickAgent;

public class LoginAndRegisterAct extends ActivityBase implements MessageListener {

	private void initActionBar() {
		ActionBar bar = getSupportActionBar();
		LayoutInflater inflater = getLayoutInflater();

		View view = inflater
				.inflate(R.layout.action_bar_style4, null);
		android.support.v7.app.ActionBar.LayoutParams lp = new android.support.v7.app.ActionBar.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		// The view was inflated with a null parent, so these centred match-parent params size it
		// inside the bar.
		bar.setCustomView(view, lp);
		bar.setDisplayShowHomeEnabled(false);
		bar.setDisplayShowTitleEnabled(false);
		bar.setDisplayShowCustomEnabled(true);

		ImageButton backButton = (ImageButton) bar.getCustomView().findViewById(
				R.id.btn_left_back);
		backButton.setOnClickListener(new LoginBackClickListener(this));

		// The first page is the login fragment, and it is not added to the back stack, so back
		// from it leaves the activity. A fragment restored by the system stays.
		if (getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container_inner) == null) {
			notifyMessage("Login");
		}
	}

	@Override
	public void notifyMessage(String pageOrCmd) {
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		// A string that matches no branch starts a transaction that is never committed, so the
		// screen stays as it is.
		if ("Login".equals(pageOrCmd)) {
			ft.replace(R.id.fl_fragment_container_inner, new LoginFragment());
			ft.commit();

		} else if ("ForgotPassword".equals(pageOrCmd)) {

			// The right-sliding pair plays when the page is pushed, and the left-sliding pair
			// plays when back pops it.
			ft.setCustomAnimations(R.anim.slide_card_right_in,
					R.anim.slide_card_right_out,
					R.anim.slide_card_left_in,
					R.anim.slide_card_left_out);

			ft.replace(R.id.fl_fragment_container_inner,
					new ForgotPasswordFragment());

			// Pushing the page lets the back key return to the previous page instead of leaving
			// the activity.
			ft.addToBackStack(null);
			// Commit the transaction
			ft.commit();
		} else if ("Register".equals(pageOrCmd)) {
			ft.setCustomAnimations(R.anim.slide_card_right_in,
					R.anim.slide_card_right_out,
					R.anim.slide_card_left_in,
					R.anim.slide_card_left_out);

			ft.replace(R.id.fl_fragment_container_inner, new RegisterFragment());

			ft.addToBackStack(null);
			// Commit the transaction
			ft.commit();
		} else if ("Protocol".equals(pageOrCmd)) {
			ft.setCustomAnimations(R.anim.slide_card_right_in,
					R.anim.slide_card_right_out,
					R.anim.slide_card_left_in,
					R.anim.slide_card_left_out);

			ft.replace(R.id.fl_fragment_container_inner,
					new ServiceProtocolFragment());

			ft.addToBackStack(null);
			ft.commit();
		}
	}

	@Override
	public void notifyMessages(String... msgs) {
		// Needs at least one argument, and "title" must be followed by the text. The custom bar
		// from initActionBar must already be in place, holding a TextView with the id
		// android.R.id.title.
		if ("title".equals(msgs[0])) {
			String title = msgs[1];
			TextView titleTextView = (TextView) getSupportActionBar().getCustomView()
					.findViewById(android.R.id.title);
			titleTextView.setText(title);
		}
	}

	@Override
	public void initViews() {
		setContentView(R.layout.activity_login);
	}

	@Override
	public void initData() {
		initActionBar();
		onBackGesture();
	}

	@Override
	public void clear() {

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// onBackPressed pops a pushed page first, and it finishes the activity only from the
			// login page.
			onBackPressed();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent only receives touches that no view consumed, so a tap on empty
		// space hides the soft keyboard of the focused field.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null) {
				InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				manager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), 0);
			}
		}
		return super.onTouchEvent(event);
	}
}
