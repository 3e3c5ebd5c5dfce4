/*
 * Media player control bar that inflates its layout, binds its buttons and seek bar, and forwards
 * their clicks and progress changes to one MediaControlListener. The player pushes state in
 * through setCurrentTime, setDurationTime, setProgress and the icon methods. The time setters
 * cache the raw milliseconds for the getters and display them as clock text. Which widgets are
 * visible depends on the controllerStyle and selectVisible flags together with the screen
 * orientation. Each flag setter and each configuration change reapplies the layout through
 * applyOrientationLayout.
 */
package com.m1905.mobilefree.media;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.m1905.mobilefree.R;
import com.m1905.mobilefree.util.Logger;

import java.util.Formatter;
import java.util.Locale;

/**
 * 控制条布局
 */
public class ControllerView extends LinearLayout implements
		View.OnClickListener, SeekBar.OnSeekBarChangeListener {

	private ImageButton playButton;
	private ImageButton silenceButton;
	private ImageButton modeButton;
	private TextView currentTimeView;
	private TextView durationView;
	/**
	 * The small time labels appear only in portrait with the large style; the large current-time
	 * label appears only in landscape.
	 */
	private TextView currentTimeSmallView;
	private TextView durationSmallView;


	
	private SeekBar seekBar;

	private boolean playing = true;
	/**
	 * True selects the large style, which shows the seek bar and time labels. False hides them,
	 * with the seek bar set INVISIBLE so it keeps its space in the row.
	 */
	private boolean controllerStyle;
	/**
	 * The quality button can appear only in landscape, even when this is true.
	 */
	private boolean selectVisible;

	// 当前模式
	private int currentMode = 1;

	/**
	 * The last raw millisecond values passed to setDurationTime and setCurrentTime, returned
	 * unchanged by getDuration and getPosition.
	 */
	private int duration = 0;
	private int position = 0;

	/**
	 * One Formatter writing into one builder is reused for every time string, formatted with the
	 * default locale.
	 */
	private StringBuilder formatBuilder;
	private Formatter formatter;

	private Button qualityButton;

	public ControllerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateView();
	}

	public ControllerView(Context context) {
		super(context);
		inflateView();
	}

	private MediaControlListener controllerListener;

	/**
	 * Converts milliseconds to clock text and drops fractions of a second. For example 3725000 ms
	 * is 3725 s, which shows as 1:02:05, and 65000 ms shows as 01:05. The hour field is omitted
	 * when zero and is not zero-padded.
	 */
	private String formatTime(int duration) {

		duration = duration / 1000;
		int seconds = duration % 60;
		int minutes = (duration / 60) % 60;
		int hours = (duration / 3600);
		// The formatter appends to the builder, so clearing it first keeps earlier strings out of
		// the result.
		formatBuilder.setLength(0);
		return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes,
				seconds).toString() : formatter.format("%02d:%02d", minutes,
				seconds).toString();
	}

	/**
	 * Landscape shows the sound button and hides the mode button and both small labels. Portrait
	 * does the reverse and also hides the quality button and the large current-time label. Any
	 * other orientation value leaves visibility unchanged.
	 */
	private void applyOrientationLayout(int orientation) {
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			modeButton.setVisibility(View.GONE);
			silenceButton.setVisibility(View.VISIBLE);
			currentTimeSmallView.setVisibility(View.GONE);
			durationSmallView.setVisibility(View.GONE);
			if (controllerStyle) {
				seekBar.setVisibility(View.VISIBLE);
				currentTimeView.setVisibility(View.VISIBLE);
				durationView.setVisibility(View.VISIBLE);
			} else {
				seekBar.setVisibility(View.INVISIBLE);
				currentTimeView.setVisibility(View.GONE);
				durationView.setVisibility(View.GONE);
			}
			if(selectVisible){
				qualityButton.setVisibility(View.VISIBLE);
			}else{
				qualityButton.setVisibility(View.GONE);
			}
		} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			modeButton.setVisibility(View.VISIBLE);
			silenceButton.setVisibility(View.GONE);
			currentTimeView.setVisibility(View.GONE);
			qualityButton.setVisibility(View.GONE);
			if (controllerStyle) {
				seekBar.setVisibility(View.VISIBLE);
				currentTimeSmallView.setVisibility(View.VISIBLE);
				durationSmallView.setVisibility(View.VISIBLE);
				durationView.setVisibility(View.VISIBLE);
			} else {
				seekBar.setVisibility(View.INVISIBLE);
				currentTimeSmallView.setVisibility(View.GONE);
				durationSmallView.setVisibility(View.GONE);
				durationView.setVisibility(View.GONE);
			}
		}
	}

	private void inflateView() {
		// Inflating with this view as root attaches the layout's children directly under this
		// LinearLayout, so findViewById in bindViews can reach them.
		LayoutInflater.from(getContext()).inflate(
				R.layout.media_player_controller_view,
				this);
		bindViews();
	}

	private void bindViews() {
		playButton = (ImageButton) findViewById(R.id.media_controller_play_button);
		silenceButton = (ImageButton) findViewById(R.id.media_controller_sound_button);
		modeButton = (ImageButton) findViewById(R.id.media_controller_mode_button);
		currentTimeView = (TextView) findViewById(R.id.media_controller_timer);
		durationView = (TextView) findViewById(R.id.media_controller_duration);
		currentTimeSmallView = (TextView) findViewById(R.id.small_current_time);
		durationSmallView = (TextView) findViewById(R.id.small_duration_time);
		seekBar = (SeekBar) findViewById(R.id.media_controller_progress);

		qualityButton = (Button) findViewById(R.id.media_controller_select_button);
		// This view is the single click and seek-bar listener for all its widgets; onClick tells
		// them apart by id.
		playButton.setOnClickListener(this);
		silenceButton.setOnClickListener(this);
		modeButton.setOnClickListener(this);
		qualityButton.setOnClickListener(this);
		seekBar.setOnSeekBarChangeListener(this);
		formatBuilder = new StringBuilder();
		formatter = new Formatter(formatBuilder, Locale.getDefault());
	}

	/**
	 * Set player current time
	 * 
	 * @param text
	 *            Text describe
	 */
	private void setCurrentTime(CharSequence text) {
		// findViewById returns null for an id missing from the layout, so either label may be
		// absent without failing.
		if (null != currentTimeView) {
			currentTimeView.setText(text);
		}
		if (null != currentTimeSmallView) {
			currentTimeSmallView.setText(text);
		}
	}

	/**
	 * set player duration
	 * 
	 * @param text
	 */
	private void setDurationTime(CharSequence text) {
		if (null != durationView) {
			durationView.setText(text);
		}
	}

	public void disablePlay() {
		if (playButton != null) {
			playButton.setEnabled(false);
		}
	}

	/**
	 * Only the icon and the flag change; no listener is called.
	 */
	public void showPlayIcon() {
		playButton.setImageResource(R.drawable.k_media_play_selector);
		playing = true;
	}

	public void showPauseIcon() {
		playButton.setImageResource(R.drawable.k_media_stop_selector);
		playing = false;
	}

	public int getCurrentMode() {
		return this.currentMode;
	}

	public int getDuration() {
		return this.duration;
	}

	public int getPosition() {
		return position;
	}

	/**
	 * Reads the seek bar itself rather than a cached value, so the result includes user drags.
	 */
	public int getProgress() {
		return seekBar.getProgress();
	}

	@Override
	public void onClick(View v) {
		// Clicks are dropped until setOnControllerListener has been called.
		if (controllerListener == null)
			return;

		// Each id maps to one callback: the play button calls onPlay, the sound button onPause,
		// the quality button onSeekComplete, and the mode button onPlayEnd.
		switch (v.getId()) {
		case R.id.media_controller_play_button:
			controllerListener.onPlay();
			break;
		case R.id.media_controller_sound_button:
			controllerListener.onPause();
			break;
		case R.id.media_controller_select_button:
			controllerListener.onSeekComplete();
			break;
		case R.id.media_controller_mode_button:
			controllerListener.onPlayEnd();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		// Visibility is reapplied for the new orientation before the change is passed to the
		// superclass.
		applyOrientationLayout(newConfig.orientation);
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Forwards every progress change, including those made through setProgress; fromUser tells
		// user drags apart from those.
		if (controllerListener != null) {
			controllerListener.onStateChanged(progress, fromUser);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * Takes effect at once, using the orientation in the current resources configuration.
	 */
	public void setControllerStyle(boolean isLarge) {
		controllerStyle = isLarge;
		applyOrientationLayout(getResources().getConfiguration().orientation);
	}

	/**
	 * Caches the raw value for getPosition and writes the formatted text to both current-time
	 * labels.
	 */
	public void setCurrentTime(int msec) {
		position = msec;
		setCurrentTime(formatTime(msec));
	}

	/**
	 * Only the large duration label receives the text here.
	 */
	public void setDurationTime(int msec) {
		duration = msec;
		setDurationTime(formatTime(msec));
	}

	/**
	 * Enables or disables each control and the seek bar; disabling also goes through disablePlay,
	 * which repeats the play-button change.
	 */
	@Override
	public void setEnabled(boolean enable) {
		if (playButton != null) {
			playButton.setEnabled(enable);
		}

		if (silenceButton != null) {
			silenceButton.setEnabled(enable);
		}

		if (modeButton != null) {
			modeButton.setEnabled(enable);
		}
		
		if(qualityButton != null){
			qualityButton.setEnabled(enable);
		}

		if (seekBar != null) {
			seekBar.setEnabled(enable);
		}

		if (!enable)
			disablePlay();
		super.setEnabled(enable);
	}

	public void setOnControllerListener(MediaControlListener listener) {
		controllerListener = listener;
	}

	public void setProgress(int progress) {
		seekBar.setProgress(progress);
	}

	public void setSecondaryProgress(int progress) {
		seekBar.setSecondaryProgress(progress);
	}

	/**
	 * The text colour is reset to the controller text colour whether clickable is true or false.
	 */
	public void setSelectClickable(boolean clickable) {
		qualityButton.setClickable(clickable);
		qualityButton.setFocusable(clickable);
		qualityButton.setTextColor(getResources().getColor(
				R.color.media_player_controller_text_color));
	}

	/**
	 * 设置当前清晰度
	 */
	public void setSelectPid(int s) {
		// Any value is stored as currentMode, but only 0, 1 and 2 change the button text; for
		// example 5 updates getCurrentMode and leaves the label as it was.
		Logger.logError(s);
		this.currentMode=s;
		switch (s) {
		case 0:
			qualityButton.setText("超清");
			break;
		case 1:
			qualityButton.setText("高清");
			break;
		case 2:
			qualityButton.setText("流畅");
			break;

		default:
			break;
		}
		
	}

	/**
	 * The quality button's visibility updates at once, but the button appears only in landscape.
	 */
	public void setSelectShow(boolean isShow) {
		selectVisible = isShow;
		applyOrientationLayout(getResources().getConfiguration().orientation);
	}

	/**
	 * Changes only the selected state used for the button's appearance; no callback fires.
	 */
	public void setSilence(boolean enable) {
		if (silenceButton != null) {
			silenceButton.setSelected(enable);
		}
	}
}
