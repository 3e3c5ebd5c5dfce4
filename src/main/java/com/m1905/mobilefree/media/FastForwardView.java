/*
 * Seek feedback overlay that shows a forward or rewind icon with a time, sized for the current
 * orientation. It gives itself FrameLayout params centred in the parent when it is created and
 * again on each configuration change, so it expects a FrameLayout parent. The int overloads format
 * milliseconds through formatTime; the String overloads show the text as given.
 */
package com.m1905.mobilefree.media;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.m1905.mobilefree.R;
import com.m1905.mobilefree.util.AppUtils;

import java.util.Formatter;
import java.util.Locale;

public class FastForwardView extends LinearLayout {

	private ImageView iconView;
	private TextView timeView;

	/**
	 * The formatter appends to this builder, which formatTime clears before each use.
	 */
	private StringBuilder formatBuilder;
	private Formatter formatter;

	public FastForwardView(Context context) {
		this(context, null);
	}

	public FastForwardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.media_player_fastforward_view, this);
		iconView = (ImageView) findViewById(R.id.media_player_fastforward_icon);
		timeView = (TextView) findViewById(R.id.media_player_fastforward_time);

		// Sizing runs before the formatter exists; the order is harmless because applyOrientation
		// formats nothing.
		applyOrientation(getResources().getConfiguration().orientation);

		formatBuilder = new StringBuilder();
		formatter = new Formatter(formatBuilder, Locale.getDefault());
	}

	/**
	 * Uses the same rule as the control bar: 125000 ms shows as 02:05 and 3600000 ms as 1:00:00.
	 */
	private String formatTime(int duration) {
		duration = duration / 1000;
		int seconds = duration % 60;
		int minutes = (duration / 60) % 60;
		int hours = (duration / 3600);
		formatBuilder.setLength(0);
		return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : formatter.format(
				"%02d:%02d", minutes, seconds).toString();
	}

	/**
	 * 布局设置
	 * 
	 * @param orientation 当前屏幕方向
	 */
	private void applyOrientation(int orientation) {
		// For an undefined orientation both values stay 0, which gives a zero-sized view.
		int width = 0, height = 0;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// Landscape uses 90 by 80 dp and portrait 70 by 62 dp, converted to pixels for the
			// current density.
			width = AppUtils.dpToPx(getContext(), 90.0F);
			height = AppUtils.dpToPx(getContext(), 80.0F);
		} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			width = AppUtils.dpToPx(getContext(), 70.0F);
			height = AppUtils.dpToPx(getContext(), 62.0F);
		}
		// Replaces any layout params from XML or from the parent each time it runs.
		setLayoutParams(new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
	}

	public void showForward(int duration) {
		showForward(formatTime(duration));
	}

	/**
	 * Changes only the icon and the text; showing and hiding the view is left to the caller.
	 */
	public void showForward(String timeText) {
		iconView.setImageResource(R.drawable.promotion_media_player_fastforward);
		timeView.setText(timeText);
	}

	public void showRewind(int duration) {
		showRewind(formatTime(duration));
	}

	public void showRewind(String timeText) {
		iconView.setImageResource(R.drawable.promotion_media_player_rewind);
		timeView.setText(timeText);
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		applyOrientation(newConfig.orientation);
		super.onConfigurationChanged(newConfig);
	}

}
