/*
 * Lets the user type feedback and sends it as a URL-encoded POST on the shared request queue.
 * initViews requests the progress window feature and sets the layout, and initData builds a custom
 * action bar and binds the form, whose text changes go to a watcher. Click, response and error
 * handling live in separate classes that are given this activity. While a request is pending the
 * submitting flag is set and input is locked, and onStop cancels the queue's requests for this
 * activity and clears the flag.
 */
package com.m1905.mobilefree.act;

import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.m1905.mobilefree.R;
import com.m1905.mobilefree.base.ActivityBase;
import com.m1905.mobilefree.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;

public class FeedbackAct extends ActivityBase {
	private final String pageName = "FeedbackAct";
	ImageButton actionButton;
	Button submitButton;
	EditText contentInput;


	/**
	 * Set when a request is queued and cleared by resetSubmitting in onStop.
	 */
	boolean submitting = false;
	void submitFeedback(String text) {
		try {
			// If encoding throws, nothing below runs: no request is queued, the form stays enabled
			// and submitting stays false.
			String encodedText = URLEncoder.encode(text, "UTF-8");

			// method 1: POST
			FeedbackRequest fbRequest = new FeedbackRequest(this, 1, "http://api.example/Func/retroaction",
					new FeedbackResponseListener(this), new FeedbackErrorListener(this),  encodedText);
			AppContext.requestQueue.add(fbRequest);
			AppUtils.dismissProgress(this);
			submitting = true;
			AppUtils.showToast(this, "提交中...");
			// The text field and both buttons are disabled while the request is pending, so
			// another tap cannot queue the same text again.
			contentInput.setEnabled(false);
			submitButton.setEnabled(false);
			actionButton.setEnabled(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initActionBar(){
		ActionBar bar = getSupportActionBar();
		LayoutInflater inflater = getLayoutInflater();

		View view = inflater.inflate(R.layout.action_bar_style3, null);
		android.support.v7.app.ActionBar.LayoutParams lp =  new android.support.v7.app.ActionBar.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		// The view was inflated without a parent, so these centred match-parent params are what
		// size it inside the bar.
		bar.setCustomView(view,
				lp);
		bar.setDisplayShowHomeEnabled(false);
		bar.setDisplayShowTitleEnabled(false);
		bar.setDisplayShowCustomEnabled(true);

		TextView title = (TextView) bar.getCustomView().findViewById(R.id.tv_channel_title);
		title.setText("意见反馈");

		ImageButton backButton = (ImageButton) bar.getCustomView().findViewById(R.id.btn_left_back);
		backButton.setImageResource(R.drawable.tt_top_back);
		backButton.setOnClickListener(new FeedbackBackClickListener(this));

		actionButton = (ImageButton)bar.getCustomView().findViewById(R.id.btn_right_recent);
		actionButton.setImageResource(R.drawable.tt_top_share_n);
		actionButton.setOnClickListener(new FeedbackSubmitClickListener(this));
		actionButton.setVisibility(View.VISIBLE);
	}

	private void bindViews() {

		contentInput = (EditText) findViewById(R.id.et_feedback_text);
		submitButton = (Button) findViewById(R.id.btn_feedback_submit);

		submitButton.setOnClickListener(new FeedbackClearClickListener(this));

		contentInput.addTextChangedListener(new FeedbackTextWatcher(this));
	}



	private void resetSubmitting(){
		AppContext.requestQueue.cancelAll(this);
		submitting = false;
	}

	@Override
	public void initViews() {
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.activity_feedback);
	}

	@Override
	public void initData() {
		initActionBar();
		bindViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		resetSubmitting();
	}
}
