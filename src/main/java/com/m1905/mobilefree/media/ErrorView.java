/*
 * Media player error panel with a tip label and a retry image button. Clicks on the button go to
 * an ErrorClickListener built with this view. A default ErrorRetryListener is created at start-up
 * next to an optional caller-supplied retryListener. Both listeners are package-visible fields, so
 * those helper classes can read them.
 */
package com.m1905.mobilefree.media;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.m1905.mobilefree.R;

public class ErrorView extends LinearLayout {

	private TextView tipView;
	private ImageView retryButton;
	/**
	 * Null until setOnRetryListener is called.
	 */
	RetryListener retryListener;
	/**
	 * Created once in initView and not replaced afterwards by this class.
	 */
	RetryListener defaultRetryListener;

	public ErrorView(Context context) {
		this(context, null);
	}

	public ErrorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.media_player_error_view, this);
		tipView = (TextView) findViewById(R.id.media_player_error_tip);
		defaultRetryListener = new ErrorRetryListener(this);
		retryButton = (ImageView) findViewById(R.id.media_player_error_retry_button);
		retryButton.setOnClickListener(new ErrorClickListener(this));
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	public void setOnRetryListener(RetryListener listener) {
		retryListener = listener;
	}

	/**
	 * Ignored if the tip label was not found in the inflated layout.
	 */
	public void setTip(CharSequence text) {
		if (tipView != null) {
			tipView.setText(text);
		}
	}
	
}
