/*
 * Lets a signed-in user reply to a movie comment. The editor is prefilled with a quote built from
 * the intent extras, limited to 300 characters, and shows a live count of remaining characters.
 * Sending from the action-bar item hides the keyboard, shows the progress indicator, cancels any
 * earlier request and POSTs the text with the user code, movie id and score to the comment URL,
 * with the result going to ReplayCommentRequestCallback. Views and the action bar are set up only
 * when the movieid, title and content extras are all present.
 */
package com.m1905.movievip.mobile.act;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.m1905.http.HttpClient;
import com.m1905.http.client.RequestParams;
import com.m1905.http.client.RequestTask;
import com.m1905.http.client.request.HttpMethod;
import com.m1905.movievip.mobile.R;
import com.m1905.movievip.mobile.model.UserInfo;
import com.m1905.movievip.mobile.util.AppUtil;
import com.m1905.movievip.mobile.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.UUID;

public class ReplayCommentAct extends SherlockFragmentActivity implements
		View.OnClickListener {
	EditText contentEdit;
	RelativeLayout sendButton;
	TextView wordCountText;
	/**
	 * Assigned in onCreateOptionsMenu. The text watcher enables and disables it together with
	 * sendButton.
	 */
	MenuItem sendMenuItem;
	private RequestTask requestHandle;
	private HttpClient httpClient;
	private String requestUrl = "";
	/**
	 * Sent as is with each reply, and it must be non-empty to pass the send check.
	 */
	private String score = "0.0";
	private int movieId;
	/**
	 * Together with originalContent, filled from the title and content extras and used only to
	 * build the prefilled quote.
	 */
	private String originalUser = "";
	private String originalContent = "";
	private InputMethodManager inputMethodManager;
	private final String pageName = "ReplayCommentAct";

	private void cancelRequest() {
		if (this.requestHandle != null)
			this.requestHandle.cancel(true);
	}

	/**
	 * The prefilled quote counts against the limit, so a 20-character quote shows 280 remaining.
	 * The length filter is installed after the prefill, so it limits later edits only, and a
	 * prefill over 300 characters stays as is.
	 */
	private void initViews() {
		this.contentEdit = ((EditText) findViewById(R.id.et_replay_content));
		this.contentEdit.setText("//@" + this.originalUser + ":"
				+ this.originalContent);
		this.sendButton = ((RelativeLayout) findViewById(R.id.rl_replay_sendimage));

		this.sendButton.setOnClickListener(this);
		this.sendButton.setEnabled(false);
		this.wordCountText = ((TextView) findViewById(R.id.tv_replay_wordscount));
		this.wordCountText.setText(String.valueOf(300 - this.contentEdit
				.getText().length()));

		this.contentEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The count is 300 minus the current length, so 120 characters show 180. Empty
				// text disables both send controls.
				ReplayCommentAct.this.wordCountText.setText(String
						.valueOf(300 - s.length()));
				if (s.length() == 0) {
					ReplayCommentAct.this.sendButton.setEnabled(false);
					ReplayCommentAct.this.sendMenuItem.setEnabled(false);
				} else {
					ReplayCommentAct.this.sendButton.setEnabled(true);
					ReplayCommentAct.this.sendMenuItem.setEnabled(true);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		InputFilter[] arrayOfInputFilter = new InputFilter[1];
		arrayOfInputFilter[0] = new InputFilter.LengthFilter(300);
		this.contentEdit.setFilters(arrayOfInputFilter);
		// Puts the cursor at the start, before the quoted text.
		this.contentEdit.setSelection(0);
	}

	private void initClient() {
		this.httpClient = new HttpClient();
		this.requestUrl = (getString(R.string.URL_BASE) + getString(R.string.url_movie_comment));
	}

	private void startSending() {
		hideKeyboard();
		showProgress();
		resetAndSend();
	}

	/**
	 * Cancelling first keeps at most one tracked send in flight.
	 */
	private void resetAndSend() {
		cancelRequest();
		postComment();
	}

	/**
	 * With no user or an empty user code, it hides the progress indicator and shows a
	 * login-expired toast instead of sending. The content is URL-encoded with the single-argument
	 * URLEncoder.encode, which uses the platform default charset, and v gets a new random UUID on
	 * each request.
	 */
	private void postComment() {
		UserInfo localUserInfo = ((AppContext) getApplicationContext()).getUserInfo();
		if ((localUserInfo == null) || (TextUtils.isEmpty(localUserInfo.getUserCode()))) {
			hideProgress();
			AppUtil.showToast(this, "账户已过期,请先登录");
			return;
		}

		RequestParams localRequestParams = new RequestParams();
		localRequestParams.addHeaders(((AppContext) getApplicationContext()).getHeaders(this));
		localRequestParams.addParam("usercode", ((AppContext) getApplicationContext())
				.getUserInfo().getUserCode());
		localRequestParams.addParam("movieid", new StringBuilder().append(movieId)
				.toString());
		localRequestParams.addParam("content",
				URLEncoder.encode(this.contentEdit.getText().toString()));
		localRequestParams.addParam("score", this.score);
		localRequestParams.addParam("v", UUID.randomUUID().toString());

		this.requestHandle = this.httpClient.send(HttpMethod.POST,
				this.requestUrl, localRequestParams,
				new ReplayCommentRequestCallback(this));
	}

	private void showProgress() {
		setSupportProgressBarIndeterminateVisibility(true);
	}

	final void hideProgress() {
		setSupportProgressBarIndeterminateVisibility(false);
	}

	/**
	 * Resets the counter to 300 only when there is text to clear.
	 */
	private void clearContent() {
		if (!StringUtils.isEmpty(this.contentEdit.getText().toString())) {
			this.contentEdit.setText("");
			this.wordCountText.setText("300");
		}
	}

	private void hideKeyboard() {
		this.inputMethodManager.hideSoftInputFromWindow(
				this.contentEdit.getWindowToken(), 0);
	}

	private void setupActionBar() {
		ActionBar localActionBar = getSupportActionBar();
		localActionBar.setNavigationMode(0);
		localActionBar.removeAllTabs();
		localActionBar.setDisplayShowTitleEnabled(true);
		localActionBar.setDisplayShowHomeEnabled(true);
		localActionBar.setLogo(R.drawable.menu_btn_menu);
		localActionBar.setTitle("回复评论");
		localActionBar.setDisplayUseLogoEnabled(true);
		localActionBar.setDisplayHomeAsUpEnabled(false);
		localActionBar.setHomeButtonEnabled(true);
		localActionBar.setStackedBackgroundDrawable(this.getResources()
				.getDrawable(R.drawable.bar_stacked_background));
		localActionBar.setBackgroundDrawable(this.getResources().getDrawable(
				R.drawable.bar_background));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The page end is reported before the session pause, the reverse of onResume's order.
		com.umeng.analytics.MobclickAgent.onPageEnd("ReplayCommentAct");
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("ReplayCommentAct");
		MobclickAgent.onResume(this);
	}

	public void onBackPressed() {
		hideKeyboard();
		super.onBackPressed();
	}

	/**
	 * Tapping the rl_replay_sendimage view clears the editor. Posting is triggered only from the
	 * action-bar send item.
	 */
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.rl_replay_sendimage:
			clearContent();
			break;
		default:
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, and the indicator is hidden
		// right after the layout is set.
		requestWindowFeature(5L);
		setContentView(R.layout.item_movie_replaycomment);
		hideProgress();
		this.inputMethodManager = ((InputMethodManager) getSystemService("input_method"));
		// The client and URL are prepared before the extras are read, so they exist even when the
		// views are not set up.
		initClient();
		Bundle localBundle = getIntent().getExtras();
		if ((localBundle != null) && (localBundle.containsKey("movieid"))
				&& (localBundle.containsKey("title"))
				&& (localBundle.containsKey("content"))) {
			this.movieId = localBundle.getInt("movieid");
			this.originalUser = localBundle.getString("title");
			this.originalContent = localBundle.getString("content");

			initViews();
			setupActionBar();
		}
	}

	public boolean onCreateOptionsMenu(Menu paramMenu) {
		getSupportMenuInflater().inflate(R.menu.menu_act_comment, paramMenu);
		this.sendMenuItem = paramMenu
				.findItem(R.id.action_comment_send);
		return super.onCreateOptionsMenu(paramMenu);
	}

	/**
	 * Sending needs non-empty text, a non-empty score and at least 10 characters. Empty text shows
	 * a toast, while text of 1 to 9 characters does nothing. Either way the result comes from
	 * super.
	 */
	public boolean onOptionsItemSelected(MenuItem paramMenuItem) {
		switch (paramMenuItem.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		case R.id.action_comment_send:
			if (StringUtils.isEmpty(this.contentEdit.getText().toString())) {
				AppUtil.showToast(this, "回复点内容吧！");
			} else if ((!StringUtils.isEmpty(this.contentEdit.getText()
					.toString()))
					&& (!StringUtils.isEmpty(this.score))
					&& (this.contentEdit.getText().toString().length() >= 10))
				startSending();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(paramMenuItem);
	}

	public boolean onTouchEvent(MotionEvent paramMotionEvent) {
		// Action 0 is ACTION_DOWN. A touch that no view consumed, while a view attached to a
		// window has focus, hides the keyboard.
		if ((paramMotionEvent.getAction() == 0)
				&& (getCurrentFocus() != null)
				&& (getCurrentFocus().getWindowToken() != null))
			hideKeyboard();
		return super.onTouchEvent(paramMotionEvent);
	}
}
