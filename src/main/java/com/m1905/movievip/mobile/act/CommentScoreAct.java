/*
 * Lets a signed-in user rate a movie with a star bar, optionally add a written comment, and post
 * both to the server. onCreate reads the movie id and title from the launching intent, and only
 * when both extras exist does it set up the views, action bar and request URL. Each rating change
 * turns the stars into a 0–10 score string, picks a label and enables or disables the submit item.
 * Submitting builds the comment text, hides the keyboard, shows the spinner, cancels any earlier
 * request and then posts. The score, comment and current request are fields shared by these
 * handlers.
 */
package com.m1905.movievip.mobile.act;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.Window;
import com.m1905.movievip.mobile.R;
import com.m1905.movievip.mobile.bean.UserInfo;
import com.m1905.movievip.mobile.util.AppUtil;
import com.m1905.movievip.mobile.util.Logger;
import com.m1905.movievip.mobile.util.StringUtils;
import com.m1905.net.HttpClient;
import com.m1905.net.http.RequestParams;
import com.m1905.net.http.RequestTask;
import com.m1905.net.http.client.HttpMethod;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.UUID;

/**
 * 发表评论 Activity.
 */
public class CommentScoreAct extends SherlockFragmentActivity implements
		View.OnClickListener, RatingBar.OnRatingBarChangeListener {
	/**
	 * Page name passed to the analytics page start and end calls in onResume and onPause.
	 */
	final private String logTag = CommentScoreAct.class.getSimpleName();
	private HttpClient httpClient;
	/**
	 * Task of the latest post, kept so cancelRequest can abort it before a new submission goes
	 * out.
	 */
	private RequestTask request;

	// The comment text value will be submitted.
	private String comment = "";

	// The URL that the request refers to
	private String url = "";

	// 评价分数
	String score = "0.0";

	// Movie id.
	private int movieId;

	// Movie title.
	private String title = "";

	// Input methods to control. (e.g., show, hide).
	private InputMethodManager inputMethodManager;

	// The list of views.
	EditText commentInput;
	RelativeLayout clearLayout;
	TextView countText;
	RatingBar ratingBar;
	private TextView ratingLabel;
	/**
	 * Created in onCreateOptionsMenu and disabled there, so it is null until the menu has been
	 * built.
	 */
	MenuItem submitItem;

	/**
	 * Cancel the request that currently running.
	 */
	private void cancelRequest() {
		// Null until postComment has sent something, so the first submission cancels nothing.
		if (request != null) {
			request.cancel(true);
		}
	}

	/**
	 * Initiate the HTTP post request to submit comment.
	 * 
	 * @param comment
	 *            the comment text to submit
	 */
	private void submitComment(String comment) {
		// The spinner is shown before the send step, and postComment hides it again at once when
		// no login is found.
		hideKeyboard();
		showProgress();
		sendComment(comment);
	}

	/**
	 * Sets up the UI components.
	 */
	private void initViews() {
		ratingBar = (RatingBar) findViewById(R.id.rating_bar);
		ratingBar.setOnRatingBarChangeListener(this);
		
		ratingLabel = (TextView) findViewById(R.id.movie_score_label);
		// Shown until a star is picked. onRatingChanged restores it when the score drops back to
		// 0, and onOptionsItemSelected may send this label text as the comment.
		ratingLabel.setText("轻按星星进行评分");
		
		commentInput = (EditText) findViewById(R.id.comment_input);
		// 获取动态删除按钮组件控制
		clearLayout = (RelativeLayout) findViewById(R.id.clear_input_container);
		clearLayout.setOnClickListener(this);
		// The clear button starts disabled because the field starts empty.
		clearLayout.setEnabled(false);

		// 获取评论字数计数器组件控制
		countText = (TextView) findViewById(R.id.comment_count_text);
		
		// 关联评论框的TextWatcher，用于控制动态删除按钮
		commentInput.addTextChangedListener(new CommentTextWatcher(this));

		// Caps input at 300 characters, the same number clearComment writes back to the counter.
		InputFilter[] filters = { new InputFilter.LengthFilter(300) };
		commentInput.setFilters(filters);
	}

	/**
	 * Sends comment to last step after canceling existing request.
	 * 
	 * @param comment
	 *            the comment to be sent.
	 */
	private void sendComment(String comment) {
		// Cancelling first keeps at most one post from this screen in flight, and request then
		// always refers to the newest one.
		cancelRequest();
		postComment(comment);
	}

	/**
	 * Initializes data of request parameters.
	 */
	private void initRequestData() {
		httpClient = new HttpClient();
		// Host plus review path, both taken from resources. The URL is built only in onCreate, so
		// postComment depends on initRequestData having run.
		url = getString(R.string.host)
				+ getString(R.string.uri_phone_movie_up_review_new);
	}

	/**
	 * Posts the comment and the score to the server.
	 */
	private void postComment(String comment) {
		UserInfo userInfo = ((AppContext) getApplicationContext())
				.getUserInfo();
		// With no user or an empty user code, the spinner shown by submitComment is hidden and a
		// login message replaces the network call.
		if (userInfo == null || TextUtils.isEmpty(userInfo.getUserCode())) {
			hideProgress();
			AppUtil.showMessage(CommentScoreAct.this, "账户已过期,请先登录");
		} else {
			RequestParams params = new RequestParams();
			params.addHeaders(((AppContext) this.getApplicationContext())
					.getHeaders(this));
			params.addParameter("usercode",
					((AppContext) this.getApplicationContext()).getUserInfo()
							.getUserCode());
			params.addParameter("movieid", String.valueOf(movieId));
			// URL-encoded with the platform default charset before it is added as a parameter.
			params.addParameter("content", URLEncoder.encode(comment));
			// The "0.0" to "10.0" string set by onRatingChanged, or "0.0" if the stars were never
			// touched.
			params.addParameter("score", score);
			// A fresh random UUID per post as parameter v, so no two posts carry the same value.
			params.addParameter("v", UUID.randomUUID().toString());
			// The callback receives this activity; the returned task is stored so a later submit
			// or cancel can reach it.
			request = httpClient.send(HttpMethod.POST, url, params,
					new CommentRequestCallback(this));
		}
	}

	/**
	 * Shows up progress bar.
	 */
	private void showProgress() {
		setSupportProgressBarIndeterminateVisibility(true);
	}

	/**
	 * Sets up action bar.
	 */
	private void setupActionBar(String title) {
		ActionBar actionBar = getSupportActionBar();

		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.removeAllTabs();
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setLogo(R.drawable.side_icon_press);
		actionBar.setTitle(title);
		actionBar.setDisplayUseLogoEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setHomeButtonEnabled(true);

		actionBar.setStackedBackgroundDrawable(getResources().getDrawable(
				R.drawable.title_tab_layout_bg));
		actionBar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.title_layout_bg));
	}

	/**
	 * Hides the progress bar.
	 */
	final void hideProgress() {
		// Package-private rather than private, so other classes in this package that hold the
		// activity can call it; onCreate and postComment call it as well.
		setSupportProgressBarIndeterminateVisibility(false);
	}

	/**
	 * Clears comment from input control.
	 */
	private void clearComment() {
		// Acts only when there is text, so tapping clear on an empty field leaves the counter as
		// it is.
		if (!StringUtils.isEmpty((CharSequence) commentInput.getText().toString())) {
			commentInput.setText("");
			// Restores the counter to the full 300-character allowance set by the length filter.
			countText.setText("300");
		}
	}

	/**
	 * Hide keyboard.
	 */
	private void hideKeyboard() {
		// Uses the comment field's window token, so initViews must have run before this is called.
		inputMethodManager.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
	}
	
	@Override
	public void onBackPressed() {
		// The keyboard is hidden before the activity is popped.
		hideKeyboard();
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clear_input_container:
			clearComment();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView; it enables the spinner that showProgress and
		// hideProgress toggle.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.comment_input_layout);
		// The spinner stays hidden at start and is shown only while a submission is pending.
		hideProgress();

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		Bundle bundle = getIntent().getExtras();
		// Both extras are required. Without them the views, action bar and URL are never set up.
		if (bundle != null && bundle.containsKey("movieid") &&
				bundle.containsKey("title")) {
			movieId = bundle.getInt("movieid");
			title = bundle.getString("title");
			
			initViews();
			setupActionBar(title);
			initRequestData();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.submit_menu, menu);
		submitItem = menu.findItem(R.id.submit_menu_item);
		// Stays disabled until onRatingChanged sees a non-zero rating or non-empty text.
		submitItem.setEnabled(false);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		case R.id.submit_menu_item:
			// Blank text with the score still at "0.0" sends nothing.
			if (StringUtils.isEmpty((CharSequence) commentInput.getText()
					.toString().trim())
					&& score.equals("0.0")) {
				break;
			}
			if (StringUtils.isEmpty((CharSequence) commentInput.getText()
					.toString().trim())) {
				// Blank text with a rating, for example score "7.0", sends the current rating
				// label text as the comment.
				comment = ratingLabel.getText().toString();
			}else{
				// Any text that is present is sent trimmed.
				comment = commentInput.getText().toString().trim();
			}
			Logger.log(comment);
			submitComment(comment);
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(logTag);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(logTag);
		MobclickAgent.onResume(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only a down event that reaches the activity while some view holds focus hides the
		// keyboard.
		if (event.getAction() == MotionEvent.ACTION_DOWN && getCurrentFocus() != null
				&& getCurrentFocus().getWindowToken() != null) {
			hideKeyboard();
		}
		return super.onTouchEvent(event);
	}
	
	

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		float stepSize = ratingBar.getStepSize();
		if (ratingBar.getStepSize() != stepSize) {
			ratingBar.setStepSize(stepSize);
			ratingBar.setStepSize(stepSize);
		}
		// Submit is enabled unless the rating is 0 and the field is empty. The text is not trimmed
		// here, so spaces alone enable it.
		if (rating==0 && commentInput.getText().toString().equals("")) {
			submitItem.setEnabled(false);
		}else {
			submitItem.setEnabled(true);
		}
		// Stars are doubled to a 0–10 score with one decimal place; for example, 3.5 stars gives
		// "7.0".
		score = new DecimalFormat("0.0").format(ratingBar.getRating()*2);
		// Each band is open on the left and closed on the right. For example, "2.0" is poor and
		// "7.0" falls in (6, 8], which shows score_perfect.
		if (Float.parseFloat(score)>0.0 && Float.parseFloat(score) <=2.0) {
			ratingLabel.setText(R.string.score_poor);
		}else if (Float.parseFloat(score)>2.0 && Float.parseFloat(score)<=4.0) {
			ratingLabel.setText(R.string.score_rubbish);
		}else if (Float.parseFloat(score)>4.0 && Float.parseFloat(score)<=6.0) {
			ratingLabel.setText(R.string.score_normal);
		}else if (Float.parseFloat(score)>6.0 && Float.parseFloat(score)<=8.0) {
			ratingLabel.setText(R.string.score_perfect);
		}else if (Float.parseFloat(score)>8.0 && Float.parseFloat(score)<=10.0) {
			ratingLabel.setText(R.string.score_excellent);
		}else if (Float.parseFloat(score)==0.0) {
			ratingLabel.setText("轻按星星进行评分");
		}
		
		
	}

}
