/*
 * Plays a local "prvd" video ad with its controls, countdown, mute and tracking. show() checks the
 * ad, shows the controls, sends the show reports and starts the VideoView. The listeners set in
 * initView get this view, and onPrepared, onPlaybackComplete and onPlayFailed handle the player's
 * outcomes. A handler message 1 drives the countdown. position and needsSeek let resume() continue
 * after suspend or release. Button clicks go to a BarControlListener, and reports go to an
 * AdTracker.
 */
package com.m1905.mobilefree.ad;

import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.m1905.mobilefree.R;
import com.m1905.mobilefree.ad.entity.Ad;
import com.m1905.mobilefree.ad.entity.Ad.Tracking;
import com.m1905.mobilefree.util.AnalyticsEvents;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class PrvdView extends RelativeLayout implements View.OnClickListener {

	/**
	 * While null, every report method returns early.
	 */
	private AdTracker tracker;
	private Ad ad;
	/** 当前播放位置 */
	private int position;
	/** 当前广告时长 */
	private int duration;
	/**
	 * Set true by the end paths onPlayFailed and onPlaybackComplete and false by resumePlayback;
	 * pause() leaves it unchanged.
	 */
	private boolean paused;
	/**
	 * Set by releasePlayer and suspend, cleared by reset and by resume after it seeks back to
	 * position.
	 */
	private boolean needsSeek;

	private AudioManager audioManager;
	/**
	 * Volume of the music stream captured by saveVolume or muteVolume; restoreVolume writes it
	 * back.
	 */
	private int savedVolume;

	private VideoView videoView;
	private ImageButton fullscreenButton;
	private ImageButton muteButton;
	private ImageButton closeButton;
	private TextView titleText;
	private TextView actionText;
	private TextView countdownText;
	private RelativeLayout controlBar;
	/**
	 * Fullscreen button icons for each orientation; they stay 0 until the setters run.
	 */
	private int portraitResId;
	private int landscapeResId;
	private AdPlayerCallback playerCallback;
	private BarControlListener barControl;

	/**
	 * Timer handler; the countdown uses message what 1.
	 */
	private Handler handler = new PrvdViewHandler(this);

	public PrvdView(Context context) {
		this(context, null);
	}

	public PrvdView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PrvdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	/**
	 * Releases the player and restores volume before onFail, so the callback sees a stopped
	 * player; close trackers with et 208 are sent.
	 */
	final void onPlayFailed() {
		setFsViewVisibility(View.GONE);
		paused = true;

		releasePlayer();
		restoreVolume();
		reportClose();

		if (playerCallback != null) {
			playerCallback.onFail();
		}
	}

	/**
	 * Duration is kept so resume() can show the remaining time; a zero delay starts the countdown
	 * at once.
	 */
	final void onPrepared() {
		duration = videoView.getDuration();
		sendTimerMessage(0);

		if (playerCallback != null) {
			playerCallback.onStart();
		}
	}

	/**
	 * Sends the et 208 close trackers, not the et 209 ones, which only finish() sends.
	 */
	final void onPlaybackComplete() {
		setFsViewVisibility(View.GONE);
		paused = true;

		countdownText.setText("");
		releasePlayer();
		restoreVolume();
		reportClose();

		if (playerCallback != null) {
			playerCallback.onComplete();
		}
		AnalyticsEvents.onPrvdEvent(getContext());
	}

	/**
	 * With btu "u?a=1" this sends "u?a=1&et=217", then sends every tracking entry whose et is 217.
	 */
	private void reportShow() {
		if (null == tracker || null == ad) {
			return;
		}
		StringBuffer sb = new StringBuffer(ad.getBtu());
		if (!TextUtils.isEmpty(sb.toString())) {
			// 展现
			String et = "&et=217";
			sb = sb.append(et);
			tracker.sendEvent(sb.toString());
		}
		List<Tracking> noticeList = ad.getTracking();
		if (null == noticeList) {
			return;
		}
		for (Tracking t : noticeList) {
			if (null == t) {
				continue;
			}
			if (t.getEt() == 217) {
				tracker.sendEvents(t.getTku());
			}
		}
	}

	/**
	 * Adds the action button's window position, URL-encoded, e.g. (10,20) gives
	 * "&et=206&pst=10%2C20". This goes through sendError, and the et 206 tracking lists go through
	 * sendClicks.
	 */
	private void reportClick() {
		if (null == tracker || null == ad) {
			return;
		}

		StringBuffer sb = new StringBuffer(ad.getBtu());
		if (!TextUtils.isEmpty(sb.toString())) {
			// 点击
			String et = "&et=206";
			sb = sb.append(et);
			int[] location = new int[2];
			actionText.getLocationInWindow(location);
			String pst = location[0] + "," + location[1];
			try {
				pst = URLEncoder.encode(pst, "UTF-8");
			} catch (UnsupportedEncodingException e) {
			}
			sb = sb.append("&pst=" + pst);
			tracker.sendError(sb.toString());
		}

		List<Tracking> clickList = ad.getTracking();
		if (null == clickList) {
			return;
		}
		for (Tracking t : clickList) {
			if (null == t) {
				continue;
			}
			if (t.getEt() == 206) {
				tracker.sendClicks(t.getTku());
			}
		}
	}

	/**
	 * Sends the et 209 tracking lists as impressions; only finish() calls this.
	 */
	private void reportComplete() {
		if (null == tracker || null == ad) {
			return;
		}
		List<Tracking> noticeList = ad.getTracking();
		if (null == noticeList) {
			return;
		}
		for (Tracking t : noticeList) {
			if (null == t) {
				continue;
			}
			if (t.getEt() == 209) {
				tracker.sendImpressions(t.getTku());
			}
		}
	}

	/**
	 * Sends the et 208 tracking lists through sendErrors.
	 */
	private void reportClose() {
		if (null == tracker || null == ad) {
			return;
		}
		List<Tracking> noticeList = ad.getTracking();
		if (null == noticeList) {
			return;
		}
		for (Tracking t : noticeList) {
			if (null == t) {
				continue;
			}
			if (t.getEt() == 208) {
				tracker.sendErrors(t.getTku());
			}
		}
	}

	/**
	 * Posts message 1; cancelTimer removes the same message.
	 */
	private void sendTimerMessage(long delay) {
		handler.sendEmptyMessageDelayed(1, delay);
	}

	private void initView() {
		audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
		LayoutInflater.from(getContext()).inflate(R.layout.basevideoview_layout, this);
		// The top bar from the shared layout is hidden here.
		findViewById(R.id.ad_top_bar).setVisibility(View.GONE);

		videoView = (VideoView) findViewById(R.id.videoView);
		// Puts the video surface in the media-overlay layer so it can draw above another
		// SurfaceView.
		videoView.setZOrderMediaOverlay(true);
		fullscreenButton = (ImageButton) findViewById(R.id.btnFullScreen);
		muteButton = (ImageButton) findViewById(R.id.btnMute);
		closeButton = (ImageButton) findViewById(R.id.close_btn);
		controlBar = (RelativeLayout) findViewById(R.id.videoCtrlBar);
		titleText = (TextView) findViewById(R.id.title_tv);
		countdownText = (TextView) findViewById(R.id.countdown_tv);
		actionText = (TextView) findViewById(R.id.action_tv);
		// The action button stays hidden until show() checks whether the ad has a click URL.
		actionText.setVisibility(INVISIBLE);

		videoView.setOnPreparedListener(new PrvdPreparedListener(this));
		videoView.setOnCompletionListener(new PrvdCompletionListener(this));
		videoView.setOnErrorListener(new PrvdErrorListener(this));

		fullscreenButton.setOnClickListener(this);
		muteButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		titleText.setOnClickListener(this);
		actionText.setOnClickListener(this);

		// Captures the starting volume and sets the mute icon to match it.
		syncVolume();
		setFsViewVisibility(View.GONE);
	}

	private void resumePlayback() {
		paused = false;
		videoView.start();
	}

	private void pausePlayback() {
		videoView.pause();
		// getDuration is positive only once media is prepared, so an unprepared player leaves the
		// saved position alone.
		if (videoView.getDuration() > 0) {
			position = videoView.getCurrentPosition();
		}
	}

	/**
	 * Cancels the timer before stopping playback so no tick reads a stopped player. needsSeek
	 * makes the next resume() seek back to position.
	 */
	private void releasePlayer() {
		if (videoView.getDuration() > 0) {
			position = videoView.getCurrentPosition();
		}
		cancelTimer();
		videoView.stopPlayback();
		needsSeek = true;
	}

	/** 切换音量状态 */
	private void toggleMute() {
		// The mute button's selected state reflects whether the stream volume is 0.
		if (muteButton.isSelected()) {
			restoreVolume();
		} else {
			muteVolume();
		}
	}

	private void closeBar() {
		if (barControl != null) {
			barControl.close();
		}
	}

	private void toggleFullScreen() {
		// Landscape counts as fullscreen, so the button leaves it; otherwise the button enters it.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			exitFullScreen();
		} else {
			enterFullScreen();
		}
	}

	/**
	 * The click is reported even when no bar or ad is set; the page opens only when both exist,
	 * with playback paused first.
	 */
	private void onActionClick() {
		reportClick();
		if (barControl != null && ad != null) {
			pause();
			barControl.openUrl(ad.getCu());
		}
		AnalyticsEvents.onPrvdClick(getContext());
	}

	private void onTitleClick() {
		if (barControl != null) {
			barControl.onTitleClick();
		}
	}

	private void enterFullScreen() {
		if (barControl != null) {
			barControl.enterFullScreen();
		}
	}

	private void exitFullScreen() {
		if (barControl != null) {
			barControl.exitFullScreen();
		}
	}

	/** 禁音 */
	private void muteVolume() {
		// Saves the current volume before zeroing it so restoreVolume can put it back; flag 0
		// shows no system volume UI.
		savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
		updateMuteState();
	}

	/** 设置广告视频地址 */
	private void setAdPath(String adPath) {
		setAdUri(Uri.parse(adPath));
	}

	/** 设置广告视频地址 */
	private void setAdUri(Uri uri) {
		// The volume is taken just before playback starts. reportShow fires when the URI is set,
		// before the player is prepared.
		syncVolume();
		videoView.setVideoURI(uri);
		reportShow();
		resumePlayback();
	}

	/** 设置播放时间 */
	private void setTime(int ms) {
		// Rounds up to whole seconds: 4200 ms gives 4 s with 200 left over, so it shows 5; 4000
		// shows 4; 0 or less shows 0.
		int seconds = ms / 1000;
		int ws = ms - seconds * 1000;
		if (ws > 0) {
			seconds = seconds + 1;
		}
		countdownText.setText(String.valueOf(seconds));
	}

	private void restoreVolume() {
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
		updateMuteState();
	}

	private void syncVolume() {
		saveVolume();
		updateMuteState();
	}

	private void saveVolume() {
		savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	private void updateMuteState() {
		if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
			muteButton.setSelected(true);
		} else {
			muteButton.setSelected(false);
		}
	}

	/** 定时任务 */
	final void tick() {
		this.updateCountdown();
		sendTimerMessage(800);
	}

	/** 更新时间（倒计时） */
	private void updateCountdown() {
		// Updates only while playing, so the countdown stays put while paused.
		if (videoView.isPlaying()) {
			setTime(videoView.getDuration() - videoView.getCurrentPosition());
		}
	}

	/** 取消定时器 */
	private void cancelTimer() {
		if (handler.hasMessages(1)) {
			handler.removeMessages(1);
		}
	}

	/**
	 * 显示广告信息
	 * 
	 * @param ad
	 *            广告信息
	 * @param path
	 *            广告视频本地路径
	 */
	public void show(Ad ad, String path) {
		// The ad and visible controls are set before the checks, so onPlayFailed can hide them
		// again.
		this.ad = ad;
		setFsViewVisibility(View.VISIBLE);

		// An empty path, a null ad or a type other than "prvd" (in any case) takes the failure
		// path.
		if (TextUtils.isEmpty(path) || null == ad || !"prvd".equalsIgnoreCase(ad.getType())) {
			onPlayFailed();
			return;
		}
		if (!TextUtils.isEmpty(ad.getCu())) {
			actionText.setVisibility(VISIBLE);
		} else {
			actionText.setVisibility(INVISIBLE);
		}
		setAdPath(path);
	}

	public boolean isPaused() {
		return paused;
	}

	/** Forgets the position of an earlier ad, so the next one plays from its start. */
	public void reset() {
		position = 0;
		needsSeek = false;
	}

	/**
	 * After a suspend or release, seeks back and redraws the remaining time, e.g. duration 15000
	 * and position 6200 show 9, then restarts the timer.
	 */
	public void resume() {
		if (needsSeek) {
			needsSeek = false;
			videoView.seekTo(position);
			setTime(duration - position);
			sendTimerMessage(0);
		}
		resumePlayback();
	}

	public void pause() {
		pausePlayback();
	}

	/**
	 * Keeps the position and stops the timer but does not pause or stop the VideoView.
	 */
	public void suspend() {
		if (videoView.getDuration() > 0) {
			position = videoView.getCurrentPosition();
		}
		cancelTimer();
		needsSeek = true;
	}

	/**
	 * Unlike onPlaybackComplete, this sends the et 209 trackers and leaves the controls and paused
	 * flag as they are.
	 */
	public void finish() {
		releasePlayer();
		restoreVolume();
		reportComplete();
		// 通知播放回调
		if (playerCallback != null) {
			playerCallback.onComplete();
		}
	}

	/** 刷新音量 */
	public void refreshVolume() {
		syncVolume();
	}

	/** 显示落尾层 */
	public void showEndCard() {
		// Hides the video and its controls but keeps the fullscreen button; the close button shows
		// only in portrait.
		restoreVolume();
		actionText.setVisibility(GONE);
		muteButton.setVisibility(GONE);
		controlBar.setVisibility(GONE);
		videoView.setVisibility(GONE);
		fullscreenButton.setVisibility(VISIBLE);
		if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			closeButton.setVisibility(VISIBLE);
		} else {
			closeButton.setVisibility(GONE);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnMute:
			toggleMute();
			break;
		case R.id.btnFullScreen:
			toggleFullScreen();
			break;
		case R.id.close_btn:
			closeBar();
			break;
		case R.id.title_tv:
			onTitleClick();
			break;
		case R.id.action_tv:
			onActionClick();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		// The close button shows only in portrait, and the fullscreen icon changes with the new
		// orientation.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			closeButton.setVisibility(GONE);
			fullscreenButton.setImageResource(landscapeResId);
		} else {
			closeButton.setVisibility(VISIBLE);
			fullscreenButton.setImageResource(portraitResId);
		}
		super.onConfigurationChanged(newConfig);
	}

	public void setAdListener(AdTracker tracker) {
		this.tracker = tracker;
	}

	/**
	 * Takes effect at once only in landscape; otherwise it is used on the next change to
	 * landscape.
	 */
	public void setBackLandResId(int landscapeResId) {
		this.landscapeResId = landscapeResId;
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			fullscreenButton.setImageResource(landscapeResId);
		}
	}

	public void setBackPortResId(int portraitResId) {
		this.portraitResId = portraitResId;
		// Takes effect at once only in portrait; otherwise it is used on the next change to
		// portrait.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			fullscreenButton.setImageResource(portraitResId);
		}
	}

	public void setBarControl(BarControlListener barControl) {
		this.barControl = barControl;
	}

	public void setFsViewVisibility(int visibility) {
		actionText.setVisibility(visibility);
		muteButton.setVisibility(visibility);
		controlBar.setVisibility(visibility);
		fullscreenButton.setVisibility(visibility);
		videoView.setVisibility(visibility);
		// The close button follows the given visibility only in portrait; in landscape it is
		// always gone.
		if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			closeButton.setVisibility(visibility);
		} else {
			closeButton.setVisibility(View.GONE);
		}
	}

	public void setPrvderListener(AdPlayerCallback playerCallback) {
		this.playerCallback = playerCallback;
	}

}
