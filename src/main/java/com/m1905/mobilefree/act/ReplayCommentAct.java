/*
 * Lets the user reply to a movie comment. The editor is prefilled with a quote built from the
 * "title" and "content" extras, and a counter shows how many of 300 characters remain. The send
 * menu item queues the reply on the shared request queue once the text is long enough and a
 * logged-in user exists. The editor and send controls are locked while the request runs.
 */
package com.m1905.mobilefree.act;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.m1905.mobilefree.R;
import com.m1905.mobilefree.dao.User;
import com.m1905.mobilefree.util.AppUtils;
import com.m1905.mobilefree.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 影评回复评论
 */
public class ReplayCommentAct extends ActionBarActivity implements
		View.OnClickListener {
	private InputMethodManager inputMethodManager;
	int movieId;
	String score = "0.0";
	private String commentUrl = "";
	EditText contentEdit;
	RelativeLayout sendLayout;
	TextView countText;
	MenuItem sendMenuItem;
	private String replyTitle = "";
	private String replyContent = "";
	private final String TAG = "ReplayCommentAct";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The indeterminate progress feature must be requested before setContentView, or the
		// window rejects it; showLoading and hideLoading toggle this title-bar spinner.
		this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

		setContentView(R.layout.act_replay_comment);

		hideLoading();

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		initUrl();

		Bundle bundle = getIntent().getExtras();
		// All three keys must be present; otherwise initViews and setupActionBar are skipped and
		// the views stay null.
		if (null != bundle && bundle.containsKey("movieid")
				&& bundle.containsKey("title") && bundle.containsKey("content")) {
			movieId = bundle.getInt("movieid");
			replyTitle = bundle.getString("title");
			replyContent = bundle.getString("content");
			initViews();

			setupActionBar();

		}

	}

	private void registerQueue() {
		// Volley drops every queued request whose tag equals this activity, so an earlier pending
		// request tagged this way cannot run alongside the new one.
		AppContext.requestQueue.cancelAll(this);
	}

	private void initViews() {
		contentEdit = (EditText) findViewById(R.id.reply_comment_content);
		// Quotes the replied-to comment, e.g. title "A" and content "good" give "//@A:good".
		contentEdit.setText("//@" + replyTitle + ":" + replyContent);
		sendLayout = (RelativeLayout) findViewById(R.id.reply_comment_send);
		sendLayout.setOnClickListener(this);
		sendLayout.setEnabled(false);
		countText = (TextView) findViewById(R.id.reply_comment_icon);
		// Remaining count is 300 minus the prefill length; with "//@A:good" (9 characters) the
		// counter starts at 291.
		countText.setText(String.valueOf(300 - contentEdit.getText().length()));
		contentEdit
				.addTextChangedListener(new ReplayCommentTextWatcher(this));

		// The cap is installed after the prefill is set, so it limits later edits; a prefill over
		// 300 characters is not cut and would start the counter below zero.
		InputFilter[] array = new InputFilter[1];
		array[0] = new InputFilter.LengthFilter(300);
		contentEdit.setFilters(array);
		// Puts the cursor before the quote, so the reply is typed ahead of it.
		contentEdit.setSelection(0);
	}

	private void initUrl() {
		commentUrl = "http://api.example/Comment/index";
	}

	private void initData() {
		hideKeyboard();
		showLoading();
		requestData();
	}

	private void requestData() {
		registerQueue();
		submitComment();
	}

	private void submitComment() {
		User user = ((AppContext) getApplicationContext()).getUser();
		// Only a user with a non-empty id may post; otherwise the spinner started by initData is
		// stopped and a login prompt is shown.
		if (null != user && !TextUtils.isEmpty(user.getUserId())) {
			ReplayCommentRequest replayRequest = new ReplayCommentRequest(this,
					1, commentUrl, new ReplayCommentResponseListener(this),
					new ReplayCommentErrorListener(this));
			AppContext.requestQueue.add(replayRequest);
			// Editing and both send controls are disabled so the same reply cannot be queued twice
			// while the request runs.
			contentEdit.setEnabled(false);
			sendLayout.setEnabled(false);
			sendMenuItem.setEnabled(false);
		} else {
			hideLoading();
			AppUtils.showMessage(ReplayCommentAct.this,
					"账户已过期,请先登录");
		}
	}

	private void showLoading() {
		setSupportProgressBarIndeterminateVisibility(true);
	}

	final void hideLoading() {
		setSupportProgressBarIndeterminateVisibility(false);
	}

	private void clearContent() {
		// Resets the counter to the full 300 only when there was text to remove.
		if (!StringUtils.isEmpty(contentEdit.getText().toString())) {
			contentEdit.setText("");
			countText.setText("300");
		}
	}

	private void hideKeyboard() {
		// Covers the case where onCreate skipped initViews, leaving contentEdit null.
		if (null == contentEdit) {
			return;
		}
		inputMethodManager.hideSoftInputFromWindow(contentEdit.getWindowToken(),
				0);
	}

	private void setupActionBar() {
		ActionBar bar = getSupportActionBar();
		bar.setNavigationMode(0);
		bar.removeAllTabs();
		bar.setDisplayShowTitleEnabled(true);
		bar.setDisplayShowHomeEnabled(true);
		bar.setLogo(R.drawable.action_bar_line);
		bar.setTitle("回复评论");
		bar.setDisplayUseLogoEnabled(true);
		bar.setDisplayHomeAsUpEnabled(false);
		bar.setHomeButtonEnabled(true);
		bar.setStackedBackgroundDrawable(getResources().getDrawable(R.drawable.action_bar_back));
		bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.action_bar_background));
	}

	@Override
	public void onBackPressed() {
		hideKeyboard();
		super.onBackPressed();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.replay_comment, menu);
		sendMenuItem = menu.findItem(R.id.action_send);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		case R.id.action_send:
			// Empty text only gets a prompt, and non-empty text is submitted only at 10 or more
			// characters; shorter text leaves the screen unchanged. The quoted prefill counts
			// toward the length, so an untouched prefill of at least 10 characters passes.
			if (StringUtils.isEmpty(contentEdit.getText().toString())) {
				AppUtils.showMessage(ReplayCommentAct.this, "回复点内容吧！");
			} else if (!StringUtils.isEmpty(contentEdit.getText().toString())
					&& !StringUtils.isEmpty(score)
					&& ((contentEdit.getText().toString().length()) >= 10)) {
				initData();
			}
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Page end and page start use the same page name so the analytics SDK can pair them.
		MobclickAgent.onPageEnd("ReplayCommentAct");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ReplayCommentAct");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.reply_comment_send:
			clearContent();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent only sees touches no view consumed, such as on empty background; a
		// press there hides the keyboard if some view holds focus.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (null != v && null != v.getWindowToken()) {
				hideKeyboard();
			}
		}
		return super.onTouchEvent(event);
	}
}
