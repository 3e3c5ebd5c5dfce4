/*
 * Plays one film inside a details screen that has two layouts: a portrait strip with top controls
 * above a three-page pager, and a fullscreen landscape mode with popup controls. onCreate reads
 * the intent and builds storage, sensors and views, and onResume rescales the video, seeks back to
 * any saved position and starts playback once the network check passes. requestPlayUrl asks the
 * server for stream addresses. play then sends DRM streams through a local HLS PlaylistProxy after
 * license acquisition, and sends other streams straight to the video view. The position is written
 * in seconds to a local play log when the activity pauses, is destroyed or hands off to login or
 * payment. Rotation follows the buttons and a tilt counter in onSensorChanged, while
 * onConfigurationChanged swaps the control layout and rescales the video.
 */
package com.m1905.movievip.mobile.act;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.intertrust.wasabi.ErrorCodeException;
import com.intertrust.wasabi.drm.Engine;
import com.intertrust.wasabi.media.PlaylistProxy;
import com.m1905.http.HttpClient;
import com.m1905.http.client.RequestParams;
import com.m1905.http.client.method.HttpMethod;
import com.m1905.movievip.mobile.db.LocalDataStore;
import com.m1905.movievip.mobile.fragment.BaseFragment;
import com.m1905.movievip.mobile.fragment.FilmDetailFragment;
import com.m1905.movievip.mobile.model.FilmInfo;
import com.m1905.movievip.mobile.model.LoginData;
import com.m1905.movievip.mobile.model.SyncItem;
import com.m1905.movievip.mobile.model.UserInfo;
import com.m1905.movievip.mobile.net.SynService;
import com.m1905.movievip.mobile.ui.VideoView;
import com.m1905.movievip.mobile.ui.VoiceSeekBar;
import com.m1905.movievip.mobile.util.AppUtil;
import com.m1905.movievip.mobile.util.Codec;
import com.m1905.movievip.mobile.util.DeviceInfo;
import com.m1905.movievip.mobile.util.DrmTransactionListener;
import com.m1905.movievip.mobile.util.LifecycleHelper;
import com.m1905.movievip.mobile.util.Logger;
import com.m1905.movievip.mobile.util.NetworkUtils;
import com.m1905.movievip.mobile.util.PlayerListener;
import com.m1905.movievip.mobile.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class FilmDetailsAct extends SherlockFragmentActivity implements
		SensorEventListener, View.OnClickListener, PlayerListener {

	/**
	 * Total length in milliseconds, read from the video view when the landscape controls are first
	 * built and used as the landscape seek bar's maximum.
	 */
	static int duration;
	/**
	 * Static, so its value is shared by every instance of this activity; goToPay, savePlayLog and
	 * the collect button read its pay type, price, summary and duration without a null check.
	 */
	static FilmInfo filmInfo;
	/**
	 * Static; when it holds a service token, play runs DRM setup and license acquisition first,
	 * and showQualityPopup and the quality button do nothing while it is null.
	 */
	static LoginData playUrlInfo;
	static int screenWidth = 0;
	static int screenHeight = 0;
	/**
	 * Trial length for non-VIP users; initVideoView compares the saved position against
	 * trialMinutes * 60 seconds.
	 */
	static int trialMinutes = 5;

	ImageButton fullPlayButton;
	private ImageButton backButton;
	private ImageButton nextButton;
	private ImageButton volumeButton;
	private ImageButton switchButton;
	TextView playTime;
	TextView playDurationText;
	private ImageButton headerBackButton;
	ImageButton collectButton;
	TextView titleText;
	TextView tipText;
	Button tipButton;
	private PlaylistProxy playlistProxy;
	private RelativeLayout contentLayout;
	private RadioGroup tabGroup;
	RadioButton firstTabButton;
	RadioButton secondTabButton;
	RadioButton thirdTabButton;
	ViewPager contentPager;
	FilmPagerAdapter adapter;
	View popupContentView;
	LifecycleHelper lifecycleHelper;
	/**
	 * Last stream volume pushed through setVolume, or read back from AudioManager after a hardware
	 * volume key.
	 */
	int currentVolume;
	int pendingVolume;
	/**
	 * Only one hide timer and task exist at a time: every method that schedules a hide first
	 * cancels and nulls both, so an earlier pending hide never fires late.
	 */
	Timer hideTimer;
	TimerTask hideTask;
	SensorManager sensorManager;
	Sensor sensor;
	OrientationListener orientationListener;
	String hintText;
	Dialog vipDialog;
	PopupWindow payPopup;
	LocalDataStore ls;
	List listUrls;
	VoiceSeekBar volumeSeekBar;
	Button qualityButton;
	Button playSoonButton;
	Button playHighButton;
	Button playSuperButton;
	AudioManager audio;
	private int maxVolume;
	protected PopupWindow playPopup;
	int filmId;
	int filmType;
	int mdbId;
	String filmTitle;
	String filmImage;
	private RelativeLayout videoLayout;
	FrameLayout controlContainer;
	FrameLayout headerContainer;
	FrameLayout tipContainer;
	LinearLayout portraitContainer;
	TextView videoHintText;
	VideoView videoView;
	private RelativeLayout topLayout;
	RelativeLayout controlLayout;
	ImageButton topPlayButton;
	private ImageButton topFullscreenButton;
	ImageButton portraitToggleButton;
	TextView topCurrentTimeText;
	TextView topDurationText;
	private AlertDialog confirmDialog;
	private final String TAG = "FilmDetailsAct";
	int playCount = 0;
	SeekBar topSeekBar = null;
	SeekBar progressSeekBar = null;
	private RelativeLayout headerLayout = null;
	private RelativeLayout tipLayout = null;
	boolean pageScrolled = false;
	View volumeView = null;
	PopupWindow volumePopup = null;
	View controlView = null;
	PopupWindow controlPopup = null;
	boolean qualityShowing = false;
	private PopupWindow qualityPopup = null;
	/**
	 * Empty until set by code outside this file. initQualityPopup highlights the button whose key
	 * matches it: "play_soon", "play_high" or "play_super".
	 */
	String currentQuality = "";
	/**
	 * The three stream addresses are filled by parseUrls; an empty string hides that quality's
	 * button in initQualityPopup.
	 */
	String playSoonUrl = "";
	String playHighUrl = "";
	String playSuperUrl = "";
	int qualityIndex = 0;
	boolean urlLoaded = false;
	/**
	 * seeking and seekTarget carry a pending seek to onTouchEvent, which repeats
	 * seekTo(seekTarget) on finger-up in landscape and then clears seeking.
	 */
	boolean seeking = false;
	int seekTarget = 0;
	boolean touching = false;
	/**
	 * Tracks whether the user left playback running; onConfigurationChanged posts message 2 when
	 * it is false.
	 */
	boolean playing = true;
	boolean videoScaleEnabled = true;
	boolean resumeNeeded = false;
	boolean controlsLocked = false;
	/**
	 * Count of matching tilt readings for onSensorChanged. 999 means counting is off; the rotate
	 * buttons and back handling reset it to 0, and reaching 3 hands orientation to the sensor.
	 */
	int rotateTime = 999;
	boolean allowLandscape = false;
	/**
	 * Orientation that the last rotate button asked for (1 portrait, 2 landscape); onSensorChanged
	 * only acts while the current configuration equals it.
	 */
	private int targetOrientation = 1;
	KeyguardManager keyguardManager = null;
	KeyguardManager.KeyguardLock keyguardLock = null;
	GestureDetector detector = null;
	boolean isVip = false;
	/**
	 * When true, onResume keeps the video paused and skips rescaling, resuming and the network
	 * check.
	 */
	boolean flagPaused = false;
	boolean payShowing = false;
	/**
	 * Saved play-log position in seconds, from LocalDataStore; 0 means nothing saved.
	 */
	int savedPlayTime = 0;
	private long savedPositionSecRaw = 0L;
	String savedMinute = "";
	String savedSecond = "";
	/**
	 * Position in milliseconds captured by savePlaybackProgress; onResume seeks to it once when
	 * resumeNeeded is set.
	 */
	private int resumePosition = 0;
	private boolean collected = false;
	boolean collectEnabled = false;
	/**
	 * Set when the intent carries "fromNotify"; leaving from portrait then also opens MainAct.
	 */
	private boolean fromNotifyFlag = false;
	/**
	 * Set by initDrm or acquireLicense when the DRM engine throws; play then shows a hint dialog
	 * instead of starting a DRM stream.
	 */
	private boolean drmFailed = false;
	/**
	 * The handlers and runnables below are built with this activity; onDestroy removes their
	 * pending callbacks and messages so none run after teardown.
	 */
	Handler messageHandler = new MessageHandler(this);
	final Handler uiHandler = new Handler();
	Runnable runnable = new UpdateRunnable(this);
	Runnable progressHideRunnable = new HideProgressRunnable(this);
	Handler sensorHandler = new SensorHandler(this);
	final Handler seekHandler = new PlayerHandler(this);

	/**
	 * Safe to call before the quality popup exists, since it checks for null and for a showing
	 * popup first.
	 */
	final void dismissQualityPopup() {
		if (qualityPopup != null && qualityPopup.isShowing()) {
			qualityPopup.dismiss();
		}
	}

	/**
	 * Stream 3 is the music stream. The volume popup is not focusable and closes on outside
	 * touches, and its seek bar is scaled 0..maxVolume and starts at the current level.
	 */
	private void initVolume() {
		audio = (AudioManager) getSystemService("audio");
		// volumeSeekBar is created here, so this must run before showLandscapeControls, which
		// writes its progress.
		maxVolume = audio.getStreamMaxVolume(3);
		currentVolume = audio.getStreamVolume(3);
		volumeView = View.inflate(this, 2130903108, null);
		volumePopup = new PopupWindow(volumeView, -2, -2);
		volumePopup.setFocusable(false);
		volumePopup.setOutsideTouchable(true);
		volumeSeekBar = (VoiceSeekBar) volumeView.findViewById(2131034341);
		volumeSeekBar.setMax(maxVolume);
		volumeSeekBar.setProgress(currentVolume);
		volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));
	}

	/**
	 * Binds the three tab buttons and the pager; TabCheckedListener keeps the checked tab and the
	 * pager page in step.
	 */
	private void initTabs() {
		tabGroup = (RadioGroup) findViewById(2131034264);
		firstTabButton = (RadioButton) findViewById(2131034265);
		secondTabButton = (RadioButton) findViewById(2131034266);
		thirdTabButton = (RadioButton) findViewById(2131034267);
		contentPager = (ViewPager) findViewById(2131034268);
		// Keeps the two pages on each side of the current one alive, so all three pages stay built
		// while the user switches tabs.
		contentPager.setOffscreenPageLimit(2);
		tabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
	}

	/**
	 * The adapter is created with three pages; PageChangeListener receives page changes to update
	 * the tabs.
	 */
	private void initPager() {
		adapter = new FilmPagerAdapter(this, getSupportFragmentManager(), 3);
		contentPager.setAdapter(adapter);
		contentPager.setOnPageChangeListener(new PageChangeListener(this));
	}

	/**
	 * The detector is rebuilt each time the landscape controls are shown; onTouchEvent feeds it
	 * only in landscape.
	 */
	private void initGesture() {
		detector = new GestureDetector(new GestureListener(this));
	}

	/**
	 * Inflates the portrait control bar only on first use and keeps it for reuse, so listeners are
	 * attached once. Each call swaps it into controlContainer in place of whatever was there.
	 */
	private void showTopControls() {
		if (topLayout == null) {
			topLayout = (RelativeLayout) LayoutInflater.from(this).inflate(2130903097, null);
			((RelativeLayout) topLayout.findViewById(2131034284))
					.setOnClickListener(new TopLayoutClickListener(this));
			topLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1,
					getResources().getDimensionPixelSize(2131165346)));
			topPlayButton = (ImageButton) topLayout.findViewById(2131034308);
			topFullscreenButton = (ImageButton) topLayout.findViewById(2131034309);
			topSeekBar = (SeekBar) topLayout.findViewById(2131034310);
			topCurrentTimeText = (TextView) topLayout.findViewById(2131034311);
			topDurationText = (TextView) topLayout.findViewById(2131034312);
			topPlayButton.setOnClickListener(this);
			topFullscreenButton.setOnClickListener(this);
			topSeekBar.setOnSeekBarChangeListener(new TopSeekListener(this));
		}
		// removeAllViews first, because a view can have only one parent and the container may
		// still hold the landscape bar.
		controlContainer.removeAllViews();
		controlContainer.addView(topLayout);
	}

	/**
	 * Builds the landscape control bar lazily, sized from the video's current duration and
	 * position, then shows the side control popup and swaps the bar into controlContainer.
	 * Requires initControlPopup and initVolume to have run.
	 */
	private void showLandscapeControls() {
		if (controlLayout == null) {
			controlLayout = (RelativeLayout) LayoutInflater.from(this).inflate(2130903090, null);
			((RelativeLayout) controlLayout.findViewById(2131034284))
					.setOnClickListener(new ControlLayoutClickListener(this));
			progressSeekBar = (SeekBar) controlLayout.findViewById(2131034295);
			fullPlayButton = (ImageButton) controlLayout.findViewById(2131034287);
			backButton = (ImageButton) controlLayout.findViewById(2131034286);
			backButton.setOnClickListener(this);
			nextButton = (ImageButton) controlLayout.findViewById(2131034288);
			nextButton.setOnClickListener(this);
			playTime = (TextView) controlLayout.findViewById(2131034292);
			playDurationText = (TextView) controlLayout.findViewById(2131034294);
			volumeButton = (ImageButton) controlLayout.findViewById(2131034285);
			switchButton = (ImageButton) controlLayout.findViewById(2131034290);
			fullPlayButton.setOnClickListener(this);
			volumeButton.setOnClickListener(this);
			switchButton.setOnClickListener(this);
			// Duration and seek bar range are read only when the bar is first inflated; a later
			// stream of another length keeps the old maximum.
			duration = videoView.getDuration();
			progressSeekBar.setMax(duration);
			progressSeekBar.setProgress(videoView.getCurrentPosition());
			// Milliseconds are split into h:m:s, e.g. 5,025,000 ms gives 5025 s, 83 min, hour 1,
			// minute 23, second 45, shown as "01:23:45".
			int totalSeconds = videoView.getDuration() / 1000;
			int totalMinutes = totalSeconds / 60;
			int hour = totalMinutes / 60;
			int second = totalSeconds % 60;
			int minute = totalMinutes % 60;
			playDurationText.setText(String.format("%02d:%02d:%02d",
					Integer.valueOf(hour), Integer.valueOf(minute), Integer.valueOf(second)));
			// Pushes the remembered volume back into the stream and mirrors it in the volume seek
			// bar.
			if (currentVolume != 0) {
				pendingVolume = currentVolume;
				setVolume(pendingVolume);
				volumeSeekBar.setProgress(pendingVolume);
			} else {
				pendingVolume = currentVolume;
				setVolume(pendingVolume);
				volumeSeekBar.setProgress(pendingVolume);
			}
			progressSeekBar.setOnSeekBarChangeListener(new SeekListener(this));
		}
		// Showing a popup on a finishing activity fails because its window token is going away,
		// hence the isFinishing guard.
		if (!isFinishing()) {
			if (controlPopup.isShowing()) {
				controlPopup.update();
			} else {
				controlView.setVisibility(View.VISIBLE);
				controlPopup.showAtLocation(videoView, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 30, 0);
				controlPopup.update();
			}
		}
		// show the guide page once, on first fullscreen playback
		SharedPreferences sharedPreferences = getApplicationContext()
				.getSharedPreferences("NAVIGATION_DATA", 3);
		// -1 is the default when the key was never written, so the guide activity opens only once;
		// the video is paused for it.
		if (sharedPreferences.getInt("IS_OPEN_NAVIGATION", -1) == -1) {
			videoView.pause();
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putInt("IS_OPEN_NAVIGATION", 1);
			editor.commit();
			startActivity(new Intent(getApplicationContext(), TransparentAct.class));
		}
		// The swap happens after the popup and guide handling and runs on every call, so the bar
		// and gesture detector are refreshed each time landscape is entered.
		controlContainer.removeAllViews();
		controlContainer.addView(controlLayout);
		initGesture();
	}

	/**
	 * Shows the control container again and schedules HideHeaderTask to run in 3 seconds on the
	 * Timer's own thread, replacing any pending hide.
	 */
	final void resetHideTimer() {
		controlContainer.setVisibility(View.VISIBLE);
		if (hideTimer != null) {
			hideTimer.cancel();
			hideTimer = null;
		}
		if (hideTask != null) {
			hideTask.cancel();
			hideTask = null;
		}
		hideTask = new HideHeaderTask(this);
		hideTimer = new Timer();
		hideTimer.schedule(hideTask, 3000L);
	}

	/**
	 * Jumps 30 seconds ahead, clamped to the seek bar maximum. E.g. progress 50,000 and max 60,000
	 * gives a target of 80,000, which is above max, so the seek goes to 60,000 and the label shows
	 * "00:01:00".
	 */
	private void forwardVideo() {
		if (hideTimer != null) {
			hideTimer.cancel();
			hideTimer = null;
		}
		if (hideTask != null) {
			hideTask.cancel();
			hideTask = null;
		}
		// Drops any pending message 1 on messageHandler so it cannot act on the controls after
		// this manual seek.
		if (messageHandler.hasMessages(1)) {
			messageHandler.removeMessages(1);
		}
		resetHideTimer();
		// Works from the seek bar's progress, not the player's position, so it builds on a drag
		// that is still in progress.
		int progress = progressSeekBar.getProgress();
		int max = progressSeekBar.getMax();
		int target = progress + 30000;
		if (target <= max) {
			max = target;
		}
		if (max < 0) {
			max = 0;
		}
		seekTarget = max;
		seeking = true;
		int totalSeconds = max / 1000;
		int totalMinutes = totalSeconds / 60;
		int hour = totalMinutes / 60;
		int second = totalSeconds % 60;
		int minute = totalMinutes % 60;
		videoView.seekTo(seekTarget);
		playTime.setText(String.format("%02d:%02d:%02d",
				Integer.valueOf(hour), Integer.valueOf(minute), Integer.valueOf(second)));
	}

	/**
	 * Jumps 30 seconds back. Since progress never exceeds max, the target always replaces max and
	 * only the 0 clamp matters: progress 20,000 gives -10,000, which is clamped to 0 and shown as
	 * "00:00:00".
	 */
	private void rewindVideo() {
		if (hideTimer != null) {
			hideTimer.cancel();
			hideTimer = null;
		}
		if (hideTask != null) {
			hideTask.cancel();
			hideTask = null;
		}
		if (messageHandler.hasMessages(1)) {
			messageHandler.removeMessages(1);
		}
		resetHideTimer();
		int progress = progressSeekBar.getProgress();
		int max = progressSeekBar.getMax();
		// seekTarget and seeking are set so that onTouchEvent repeats this seek on the next
		// landscape finger-up.
		int target = progress - 30000;
		if (target <= max) {
			max = target;
		}
		if (max < 0) {
			max = 0;
		}
		seekTarget = max;
		seeking = true;
		int totalSeconds = max / 1000;
		int totalMinutes = totalSeconds / 60;
		int hour = totalMinutes / 60;
		int second = totalSeconds % 60;
		int minute = totalMinutes % 60;
		videoView.seekTo(seekTarget);
		playTime.setText(String.format("%02d:%02d:%02d",
				Integer.valueOf(hour), Integer.valueOf(minute), Integer.valueOf(second)));
	}

	/**
	 * Configures the ActionBarSherlock bar with the film title and logo in standard navigation
	 * mode and then hides it, so the custom header is what the user sees. filmTitle must be set
	 * before this runs.
	 */
	private void initActionBar() {
		ActionBar supportActionBar = getSupportActionBar();
		supportActionBar.setBackgroundDrawable(getResources().getDrawable(2130837994));
		supportActionBar.setNavigationMode(0);
		supportActionBar.removeAllTabs();
		supportActionBar.setDisplayShowTitleEnabled(true);
		supportActionBar.setDisplayShowHomeEnabled(true);
		supportActionBar.setLogo(2130837862);
		supportActionBar.setTitle(filmTitle);
		supportActionBar.setDisplayUseLogoEnabled(true);
		supportActionBar.setDisplayHomeAsUpEnabled(false);
		supportActionBar.setHomeButtonEnabled(true);
		supportActionBar.hide();
	}

	/**
	 * Returns the system auto-rotate switch (1 on, 0 off); a missing setting is logged and read as
	 * 0.
	 */
	final int getAutoRotateSetting() {
		int off = 0;
		try {
			off = Settings.System.getInt(getContentResolver(), "accelerometer_rotation");
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		return off;
	}

	/**
	 * Connected on Wi-Fi starts playback at once. On another connection a non-cancelable dialog
	 * lets the listeners decide. With no connection, the pager area is hidden and the toggle
	 * button is shown with an icon for the current orientation (2 landscape, else portrait), but
	 * only if the toggle is currently INVISIBLE.
	 */
	private void checkNetworkAndPlay() {
		if (NetworkUtils.isConnected(this)) {
			if (!NetworkUtils.isWifi(this)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setCancelable(false);
				builder.setTitle("\u7f51\u7edc\u8fde\u63a5\u63d0\u793a");
				builder.setMessage("\u60a8\u5f53\u524d\u4f7f\u7528\u7684\u662f\u79fb\u52a8\u6570\u636e\u7f51\u7edc\uff0c\u6548\u679c\u6b20\u4f73\u5e76\u4f1a\u4ea7\u751f\u8f83\u9ad8\u6d41\u91cf\u8d39\uff0c\u662f\u5426\u64ad\u653e\uff1f");
				builder.setPositiveButton("\u662f", new ConnectPositiveListener(this));
				builder.setNegativeButton("\u5426", new ConnectNegativeListener(this));
				builder.show();
			} else {
				videoView.start();
			}
		} else if (getResources().getConfiguration().orientation == 2) {
			if (portraitToggleButton.getVisibility() == View.INVISIBLE) {
				portraitContainer.setVisibility(View.GONE);
				portraitToggleButton.setVisibility(View.VISIBLE);
				portraitToggleButton.setImageResource(2130837876);
			}
		} else if (portraitToggleButton.getVisibility() == View.INVISIBLE) {
			portraitContainer.setVisibility(View.GONE);
			portraitToggleButton.setVisibility(View.VISIBLE);
			portraitToggleButton.setImageResource(2130837882);
		}
	}

	/**
	 * The confirm dialog is created on first use and reused afterwards.
	 */
	final void showConfirmDialog() {
		if (confirmDialog == null) {
			createConfirmDialog();
		}
		confirmDialog.show();
	}

	/**
	 * One ConfirmDialogListener serves both buttons, telling them apart by the button argument it
	 * receives.
	 */
	private void createConfirmDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(2131230853);
		ConfirmDialogListener listener = new ConfirmDialogListener(this);
		builder.setPositiveButton(2131230739, listener);
		builder.setNegativeButton(2131230854, listener);
		confirmDialog = builder.create();
	}

	/**
	 * Sends an asynchronous GET whose result goes to PlayUrlCallback. The address is two string
	 * resources joined; the query holds one "request" parameter.
	 */
	final void requestPlayUrl() {
		HttpClient httpClient = new HttpClient();
		// String.valueOf on getString keeps the builder from failing on a null resource string.
		String baseUrl = new StringBuilder(String.valueOf(getString(2131230801)))
				.append(getString(2131230826)).toString();
		RequestParams requestParams = new RequestParams();
		requestParams.addHeaders(((AppContext) getApplicationContext()).getHeaders(this));
		// The film id and the user's token are encrypted together by Codec before being
		// URL-encoded as UTF-8; getUserInfo() is dereferenced here, so this assumes a signed-in
		// user.
		String data = Codec.encrypt("id=" + String.valueOf(filmId) + "&token="
				+ ((AppContext) getApplicationContext()).getUserInfo().getToken());
		PlayUrlCallback callback = new PlayUrlCallback(this);
		// Any failure to encode or send is only logged, and no callback result arrives in that
		// case.
		try {
			httpClient.send(HttpMethod.GET, new StringBuilder(String.valueOf(baseUrl))
					.append("?request=").append(URLEncoder.encode(data, "UTF-8")).toString(),
					requestParams, callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fits the video's aspect ratio into the given area and passes the rounded size d (first) and
	 * c (second) to VideoView.setVideoScale. In portrait the height comes from a dimension
	 * resource rather than height.
	 */
	private void setVideoScale(int width, int height) {
		// Integer division is avoided by the double cast; a video height of 0 would give Infinity
		// or NaN, so callers check both video dimensions first.
		double ratio = (double) videoView.getVideoWidth() / videoView.getVideoHeight();
		double screenRatio = (double) height / width;
		double portraitRatio = (double) width / getResources().getDimensionPixelSize(2131165220);
		// Landscape example: called with (720, 1280) for a 1280x720 screen, screenRatio is
		// 1280/720 ≈ 1.78; a 16:9 video has the same ratio, so the else branch gives d = 1280 and
		// c = 720.
		if (getResources().getConfiguration().orientation == 2) {
			double c;
			double d;
			if (ratio < screenRatio) {
				c = width;
				d = c * ratio;
			} else {
				d = height;
				c = d / ratio;
			}
			Logger.debug("$$$$$$$$$$$$$$$$$$$$$$$$");
			// DecimalFormat("0") rounds to a whole number before parsing, e.g. 1279.6 becomes
			// "1280".
			videoView.setVideoScale(Integer.parseInt(new DecimalFormat("0").format(d)),
					Integer.parseInt(new DecimalFormat("0").format(c)));
		} else {
			double c;
			double d;
			// Portrait example: with width 720 and a strip height of 405, portraitRatio ≈ 1.78; a
			// 4:3 video (≈ 1.33) is lower, so c = 405 and d = 540, filling the strip height.
			if (ratio < portraitRatio) {
				c = getResources().getDimensionPixelSize(2131165220);
				d = c * ratio;
			} else {
				d = width;
				c = d / ratio;
			}
			Logger.debug("++++++++++++++++++++++++");
			videoView.setVideoScale(Integer.parseInt(new DecimalFormat("0").format(d)),
					Integer.parseInt(new DecimalFormat("0").format(c)));
		}
	}

	/**
	 * Sends a Umeng "playerror" event whose entry, keyed by the film title, holds the title, the
	 * device name and the error code in parentheses; map is filled in place.
	 */
	private void reportPlayError(int code, HashMap map) {
		map.put(filmTitle, new StringBuilder(String.valueOf(filmTitle))
				.append(DeviceInfo.getDeviceName(this).toString())
				.append("(").append(code).append(")").toString());
		MobclickAgent.onEvent(this, "playerror", map);
	}

	/**
	 * These static forwarders let helper classes that hold this activity call its private methods;
	 * each one only delegates.
	 */
	static void access$3400(FilmDetailsAct act, int width, int height) {
		act.setVideoScale(width, height);
	}

	static void access$3500(FilmDetailsAct act, int code, HashMap map) {
		act.reportPlayError(code, map);
	}

	static void access$3600(FilmDetailsAct act, FilmInfo info) {
		act.showPayPopup(info);
	}

	static void access$3800(FilmDetailsAct act, String url, boolean drm) {
		act.play(url, drm);
	}

	static void access$3900(FilmDetailsAct act, List list) {
		act.parseUrls(list);
	}

	/**
	 * When a service token is present, the DRM runtime is set up and a license requested before
	 * the URL is used, and failures are only logged; the outcome is then read from drmFailed in
	 * the DRM branch below.
	 */
	private void play(String url, boolean drm) {
		if (playUrlInfo != null && !StringUtils.isEmpty(playUrlInfo.getServiceToken())) {
			initDrm();
			String token = playUrlInfo.getServiceToken();
			if (token == null) {
				Logger.debug("Could not find action token in the assets directory - exiting");
			}
			long currentTimeMillis = System.currentTimeMillis();
			if (!acquireLicense(token)) {
				Logger.debug("Could not acquire license from the license acquisition token - exiting");
			}
			Logger.debug("License successfully acquired in (ms): "
					+ (System.currentTimeMillis() - currentTimeMillis));
		}
		// An empty URL only shows a toast and leaves playback untouched.
		if (!StringUtils.isEmpty(url)) {
			if (drm) {
				// drmFailed may come from this call's setup or from an earlier one, and any error
				// blocks DRM playback until initDrm succeeds again.
				if (drmFailed) {
					showHintDialog(getResources().getString(2131230873), false);
				} else {
					try {
						Logger.debug("===========>" + url);
						// Any earlier proxy is stopped first so each DRM stream has one running
						// proxy; onDestroy stops the last one.
						if (playlistProxy != null) {
							playlistProxy.stop();
						}
						playlistProxy = new PlaylistProxy();
						playlistProxy.start();
						// The proxy turns the remote HLS address into a local one that the player
						// can read; exceptions from start or makeUrl are logged and nothing is
						// played.
						String proxyUrl = playlistProxy.makeUrl(url, PlaylistProxy.MediaSourceType.HLS,
								new PlaylistProxy.MediaSourceParams());
						Logger.debug("+++++++++++>" + proxyUrl);
						videoView.setVideoURI(Uri.parse(proxyUrl));
						videoView.start();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				Logger.debug("***********>" + url);
				videoView.setVideoURI(Uri.parse(url));
				videoView.start();
			}
		} else {
			AppUtil.showToast(this, "\u64ad\u653e\u5730\u5740\u65e0\u6548");
		}
	}

	/**
	 * Each list entry is a Map holding one quality key; the first matching key in the order soon,
	 * high, super wins for that entry. A later entry with the same key overwrites the address, and
	 * the matching button is shown. An empty list changes nothing.
	 */
	private void parseUrls(List list) {
		if (!list.isEmpty()) {
			for (int i = 0; i < list.size(); i++) {
				if (((Map) list.get(i)).containsKey("play_soon")) {
					playSoonUrl = (String) ((Map) list.get(i)).get("play_soon");
					playSoonButton.setVisibility(View.VISIBLE);
				} else if (((Map) list.get(i)).containsKey("play_high")) {
					playHighUrl = (String) ((Map) list.get(i)).get("play_high");
					playHighButton.setVisibility(View.VISIBLE);
				} else if (((Map) list.get(i)).containsKey("play_super")) {
					playSuperUrl = (String) ((Map) list.get(i)).get("play_super");
					playSuperButton.setVisibility(View.VISIBLE);
				}
			}
			return;
		}
	}

	/**
	 * Chooses the playing or paused icon for the landscape (fullscreen true) or portrait play
	 * button from the player's live state.
	 */
	private void updatePlayButton(boolean fullscreen) {
		if (videoView != null && videoView.isPlaying()) {
			if (fullscreen) {
				fullPlayButton.setImageResource(2130837874);
			} else {
				topPlayButton.setImageResource(2130837880);
			}
		} else if (fullscreen) {
			fullPlayButton.setImageResource(2130837875);
		} else {
			topPlayButton.setImageResource(2130837881);
		}
	}

	/**
	 * Flags 0 adjust the volume without the system volume UI. currentVolume is updated after the
	 * call.
	 */
	private void setVolume(int volume) {
		// With a null AudioManager nothing changes. Both branches set the same stream; only the
		// nonzero branch prints the level. The button then gets one drawable for 0 and another for
		// any other level.
		if (audio != null) {
			if (volume == 0) {
				audio.setStreamVolume(3, 0, 0);
			} else {
				audio.setStreamVolume(3, volume, 0);
				System.out.println("\u97f3\u91cf\u6539\u53d8\u91cf\uff1a" + volume);
			}
			this.currentVolume = volume;
			if (volume == 0) {
				volumeButton.setImageDrawable(getResources().getDrawable(2130837873));
			} else {
				volumeButton.setImageDrawable(getResources().getDrawable(2130837891));
			}
		}
	}

	/**
	 * Shows a focusable, modal popup centred on the video with a price or message chosen from the
	 * film's pay type.
	 */
	private void showPayPopup(FilmInfo info) {
		View view = getLayoutInflater().inflate(2130903111, null, false);
		// The trailing true makes the popup focusable, so it takes key and touch input until
		// dismissed.
		payPopup = new PopupWindow(view, -2, -2, true);
		payPopup.showAtLocation(videoView, Gravity.CENTER, 0, 0);
		payPopup.setFocusable(true);
		payPopup.setOutsideTouchable(false);
		payPopup.setBackgroundDrawable(new BitmapDrawable());
		TextView messageText = (TextView) view.findViewById(2131034346);
		Button cancelButton = (Button) view.findViewById(2131034345);
		Button confirmButton = (Button) view.findViewById(2131034347);
		// Pay types 0 and 1 show a price line built as resource text plus info.getPrice() plus a
		// unit character; any other type shows a fixed message and a different confirm label.
		if (info != null) {
			if (info.getPayType() != 1 && info.getPayType() != 0) {
				messageText.setText(getString(2131230855));
				confirmButton.setText(getString(2131230858));
			} else {
				messageText.setText(new StringBuilder(String.valueOf(getString(2131230856)))
						.append(info.getPrice()).append("\u5143").toString());
				confirmButton.setText(getString(2131230857));
			}
		} else {
			// A null info closes the popup straight after showing it; the listeners below are
			// still attached.
			payPopup.dismiss();
		}
		cancelButton.setOnClickListener(new PayCancelListener(this));
		confirmButton.setOnClickListener(new PayConfirmListener(this, info));
	}

	/**
	 * Reads whether the film is in the local "collect" table for the signed-in user, or under user
	 * id "0" when no one is signed in, and sets collected and the collect button background to
	 * match.
	 */
	private void checkCollected(String id) {
		if (((AppContext) getApplicationContext()).getUserInfo() != null) {
			collected = ls.exists(id, ((AppContext) getApplicationContext()).getUserInfo().getUserId(), "collect");
			if (collected) {
				collectButton.setBackgroundResource(2130837728);
			} else {
				collectButton.setBackgroundResource(2130837869);
			}
		} else {
			collected = ls.exists(id, "0", "collect");
			if (collected) {
				collectButton.setBackgroundResource(2130837728);
			} else {
				collectButton.setBackgroundResource(2130837869);
			}
		}
	}

	/**
	 * The single negative button closes the dialog through HintDialogListener, which is given
	 * finishOnClose.
	 */
	final void showHintDialog(String message, boolean finishOnClose) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("\u63d0\u793a");
		builder.setMessage(message);
		builder.setNegativeButton("\u77e5\u9053\u4e86", new HintDialogListener(this, finishOnClose));
		builder.create().show();
	}

	/**
	 * Fullscreen sets flag 1024 (FLAG_FULLSCREEN), hides the pager area, re-reads the screen size,
	 * stretches the video to the window, shows the landscape bar and schedules a hide in 3
	 * seconds. Leaving restores the fixed-height strip and the portrait bar; the play icon is
	 * refreshed either way.
	 */
	private void switchFullScreen(boolean fullscreen) {
		if (fullscreen) {
			getWindow().addFlags(1024);
			contentLayout.setVisibility(View.GONE);
			// The size is read again here because the display reports new width and height after
			// rotating.
			readScreenSize();
			videoLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
			showLandscapeControls();
			Logger.debug("=====================");
			headerContainer.setVisibility(View.VISIBLE);
			showControls(3000);
		} else {
			getWindow().clearFlags(1024);
			contentLayout.setVisibility(View.VISIBLE);
			videoLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1,
					getResources().getDimensionPixelSize(2131165220)));
			showTopControls();
		}
		updatePlayButton(fullscreen);
	}

	/**
	 * Shows the header, control container and side popup, then replaces any pending hide with
	 * HideControlsTask after delay milliseconds. The popup is shown without an isShowing check.
	 */
	final void showControls(int delay) {
		headerContainer.setVisibility(View.VISIBLE);
		controlContainer.setVisibility(View.VISIBLE);
		controlView.setVisibility(View.VISIBLE);
		controlPopup.showAtLocation(videoView, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 30, 0);
		controlPopup.update();
		if (hideTimer != null) {
			hideTimer.cancel();
			hideTimer = null;
		}
		if (hideTask != null) {
			hideTask.cancel();
			hideTask = null;
		}
		hideTask = new HideControlsTask(this);
		hideTimer = new Timer();
		hideTimer.schedule(hideTask, delay);
	}

	/**
	 * position is in milliseconds and stored as whole seconds, e.g. 125,400 ms becomes 125. A
	 * position of 0 writes nothing.
	 */
	private void savePlayLog(int position) {
		List list = new ArrayList();
		if (position != 0) {
			SyncItem item;
			// An anonymous user is stored under user id "0", so play time survives without login;
			// the user id is used once signed in.
			if (filmType == 7) {
				if (AppContext.getInstance().getUserInfo() == null) {
					item = new SyncItem(String.valueOf(filmId), "0", filmType, String.valueOf(mdbId), filmTitle,
							filmImage, filmInfo.getSummary(), position / 1000,
							String.valueOf(StringUtils.parseDuration(filmInfo.getDuration())), filmInfo.getPayType(),
							StringUtils.getCurrentTime(), "ANDROID", "playlog", "add");
				} else {
					item = new SyncItem(String.valueOf(filmId),
							((AppContext) getApplicationContext()).getUserInfo().getUserId(), filmType,
							String.valueOf(mdbId), filmTitle, filmImage, filmInfo.getSummary(), position / 1000,
							String.valueOf(StringUtils.parseDuration(filmInfo.getDuration())), filmInfo.getPayType(),
							StringUtils.getCurrentTime(), "ANDROID", "playlog", "add");
				}
			} else {
				item = null;
			}
			list.add(item);
			// An existing row only gets its play time updated; otherwise the whole item is
			// inserted.
			if (AppContext.getInstance().getUserInfo() == null) {
				if (ls.exists(String.valueOf(filmId), "0", "playlog")) {
					ls.updatePlayTime(String.valueOf(filmId), "0", position / 1000, "playlog");
				} else {
					ls.insert(item, "playlog");
				}
			} else {
				if (ls.exists(String.valueOf(filmId),
						((AppContext) getApplicationContext()).getUserInfo().getUserId(), "playlog")) {
					ls.updatePlayTime(String.valueOf(filmId),
							((AppContext) getApplicationContext()).getUserInfo().getUserId(), position / 1000,
							"playlog");
				} else {
					ls.insert(item, "playlog");
				}
				// Only signed-in users upload the one-item list to the server sync service.
				SynService.getInstance().uploadData(list, "playlog", "add");
			}
		}
	}

	static void access$9300(FilmDetailsAct act, String id) {
		act.checkCollected(id);
	}

	static void access$10400(FilmDetailsAct act, boolean fullscreen) {
		act.updatePlayButton(fullscreen);
	}

	static void access$10700(FilmDetailsAct act, int volume) {
		act.setVolume(volume);
	}

	/**
	 * Order matters: initData builds LocalDataStore and the sensor, parseIntent sets filmId and
	 * filmTitle, and initViews reads all of these.
	 */
	private void initAll() {
		initData();
		parseIntent();
		initViews();
	}

	private void initData() {
		readScreenSize();
		initStorage();
		initSensor();
	}

	/**
	 * Order matters: findViews supplies the containers, showTopControls creates topPlayButton,
	 * initVideoView reads the play log, initHeader shows filmTitle, and checkCollected needs
	 * collectButton from initHeader.
	 */
	private void initViews() {
		findViews();
		showTopControls();
		initVideoView();
		initPlayPopup();
		initHeader();
		initTip();
		initControlPopup();
		initVolume();
		initTabs();
		initPager();
		initQualityPopup();
		checkCollected(String.valueOf(filmId));
	}

	/**
	 * Reads id, mdbid (both parsed as integers, so non-numeric values throw), type and title from
	 * the extras. Missing id, mdbid or title shows a toast and returns with filmId still 0.
	 */
	private void parseIntent() {
		Bundle extras = getIntent().getExtras();
		// "fromNotify" marks a launch from a notification; otherwise the checks and parsing are
		// the same.
		if (extras != null && extras.containsKey("fromNotify")) {
			fromNotifyFlag = true;
			if (extras == null || extras.getString("id") == null
					|| String.valueOf(extras.getInt("type")) == null
					|| extras.getString("mdbid") == null
					|| StringUtils.isEmpty(extras.getString("title"))) {
				AppUtil.showToast(this, "\u4e0d\u5408\u6cd5\u63a8\u9001ID");
				return;
			}
			filmId = Integer.parseInt(extras.getString("id"));
			filmType = extras.getInt("type");
			filmType = 7;
			mdbId = Integer.parseInt(extras.getString("mdbid"));
			filmTitle = extras.getString("title");
			Logger.debug("\u5f71\u7247ID= " + filmId + " \u5f71\u7247type= " + filmType
					+ " \u5f71\u7247mdbid =" + mdbId + " \u5f71\u7247title =" + filmTitle);
			initActionBar();
		} else {
			if (extras == null || extras.getString("id") == null
					|| String.valueOf(extras.getInt("type")) == null
					|| extras.getString("mdbid") == null
					|| StringUtils.isEmpty(extras.getString("title"))) {
				AppUtil.showToast(this, "\u4e0d\u5408\u6cd5\u8df3\u8f6cID");
				return;
			}
			filmId = Integer.parseInt(extras.getString("id"));
			filmType = extras.getInt("type");
			filmType = 7;
			mdbId = Integer.parseInt(extras.getString("mdbid"));
			filmTitle = extras.getString("title");
			Logger.debug("\u5f71\u7247ID= " + filmId + " \u5f71\u7247type= " + filmType
					+ " \u5f71\u7247mdbid =" + mdbId + " \u5f71\u7247title =" + filmTitle);
			initActionBar();
		}
		// Logs a Umeng event: signed-out users and non-VIP users (vip status 0) are counted by
		// film type, while VIP users are not logged.
		UserInfo userInfo = ((AppContext) getApplicationContext()).getUserInfo();
		if (userInfo == null) {
			MobclickAgent.onEvent(this, "Normal_To_ExpenseFilm");
		} else if (userInfo.getVipInfo().getStatus() == 0) {
			if (filmType == 7) {
				MobclickAgent.onEvent(this, "Normal_To_ExpenseFilm");
			} else {
				MobclickAgent.onEvent(this, "Normal_To_FreeFilm");
			}
		}
	}

	/**
	 * Disables the keyguard for the life of the activity; onDestroy re-enables it through the same
	 * lock.
	 */
	private void initStorage() {
		ls = new LocalDataStore(this);
		listUrls = new ArrayList();
		keyguardManager = (KeyguardManager) getSystemService("keyguard");
		keyguardLock = keyguardManager.newKeyguardLock("");
		keyguardLock.disableKeyguard();
	}

	/**
	 * getWidth/getHeight depend on the current rotation, so callers re-read them after switching
	 * to fullscreen.
	 */
	final void readScreenSize() {
		Display display = getWindowManager().getDefaultDisplay();
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();
	}

	/**
	 * Type 1 is the accelerometer; OrientationListener gets a Handler on the main looper and is
	 * released in onDestroy.
	 */
	private void initSensor() {
		sensorManager = (SensorManager) getSystemService("sensor");
		sensor = sensorManager.getDefaultSensor(1);
		orientationListener = new OrientationListener(this, new Handler());
	}

	/**
	 * Finds the views from the activity layout that every mode uses; only the portrait toggle
	 * button gets this activity as its click listener here.
	 */
	private void findViews() {
		videoLayout = (RelativeLayout) findViewById(2131034205);
		portraitContainer = (LinearLayout) findViewById(2131034211);
		videoHintText = (TextView) findViewById(2131034212);
		contentLayout = (RelativeLayout) findViewById(2131034213);
		controlContainer = (FrameLayout) findViewById(2131034208);
		headerContainer = (FrameLayout) findViewById(2131034209);
		tipContainer = (FrameLayout) findViewById(2131034210);
		portraitToggleButton = (ImageButton) findViewById(2131034207);
		portraitToggleButton.setOnClickListener(this);
	}

	/**
	 * Initialises the Wasabi runtime in the app's private "wasabi" directory and personalizes the
	 * engine once, destroying the engine afterwards. drmFailed records the result for play.
	 */
	private void initDrm() {
		try {
			com.intertrust.wasabi.Runtime.initialize(getDir("wasabi", 0).getAbsolutePath());
			Engine engine = new Engine();
			if (!engine.isPersonalized()) {
				engine.personalize(null);
			}
			engine.destroy();
			drmFailed = false;
		} catch (ErrorCodeException e) {
			drmFailed = true;
		}
	}

	/**
	 * Sets up the player view and, from the saved play log, builds the hint shown before playback
	 * and the VIP prompt dialog, then attaches the player listeners.
	 */
	private void initVideoView() {
		videoView = (VideoView) findViewById(2131034206);
		videoView.setKeepScreenOn(true);
		videoView.requestFocus();
		videoView.setFocusable(true);
		videoView.setFocusableInTouchMode(true);
		// isVip is read here and read again in onResume and onActivityResult, because signing in
		// or paying elsewhere can change it.
		if (((AppContext) getApplicationContext()).getUserInfo() != null
				&& ((AppContext) getApplicationContext()).getUserInfo().isVip()) {
			isVip = true;
		} else {
			isVip = false;
		}
		flagPaused = false;
		if (((AppContext) getApplicationContext()).getUserInfo() != null) {
			savedPlayTime = ls.getPlayTime(String.valueOf(filmId),
					((AppContext) getApplicationContext()).getUserInfo().getUserId(), "playlog");
		} else {
			savedPlayTime = ls.getPlayTime(String.valueOf(filmId), "0", "playlog");
		}
		// The log stores seconds, so dividing by 1 keeps the value.
		savedPositionSecRaw = savedPlayTime / 1;
		if (savedPlayTime > 0) {
			int seconds = savedPlayTime / 1;
			int minutes = seconds / 60;
			int remainder = seconds % 60;
			// Pads to two digits, e.g. 125 seconds gives "02" and "05".
			savedMinute = minutes < 10 ? "0" + minutes : new StringBuilder(String.valueOf(minutes)).toString();
			savedSecond = remainder < 10 ? "0" + remainder : new StringBuilder(String.valueOf(remainder)).toString();
		}
		// non-VIP users only get a trial of the paid film
		if (filmType == 7 && !isVip) {
			if (savedPlayTime > 0) {
				// (trialMinutes - 1) * 60 + 60 equals trialMinutes * 60, so with 5 minutes a saved
				// position up to 300 seconds gets the resume hint and anything later gets the
				// other text.
				if (savedPositionSecRaw <= (trialMinutes - 1) * 60 + 60) {
					hintText = "\u5373\u5c06\u7eed\u64ad:" + filmTitle + ",\n\u4e0a\u6b21\u64ad\u653e\u81f3" + savedMinute + ":" + savedSecond
							+ "\uff0c\n\u60a8\u8fd8\u672a\u6210\u4e3aVIP\u4f1a\u5458\uff0c\u53ef\u514d\u8d39\u89c2\u770b\u9884\u544a\u7247";
				} else {
					hintText = "\u8bd5\u64ad\u7ed3\u675f\uff0c\u6b63\u5728\u4e3a\u4f60\u5bfb\u627e\u8d44\u6e90\uff0c\u53ef\u80fd\u65e0\u6cd5\u7ee7\u7eed\u64ad\u653e";
				}
			} else {
				hintText = "\u5373\u5c06\u64ad\u653e:" + filmTitle
						+ "\uff0c\n\u60a8\u8fd8\u672a\u6210\u4e3aVIP\u4f1a\u5458\uff0c\u53ef\u514d\u8d39\u89c2\u770b\u9884\u544a\u7247";
			}
		} else if (savedPlayTime > 0) {
			hintText = "\u5373\u5c06\u7eed\u64ad:" + filmTitle + ",\n\u4e0a\u6b21\u64ad\u653e\u81f3" + savedMinute + ":" + savedSecond;
		} else {
			hintText = "\u5373\u5c06\u64ad\u653e:" + filmTitle;
		}
		videoHintText.setText(hintText);
		// setOnTouchListener keeps only one listener, so GestureTouchListener replaces
		// VideoTouchListener.
		videoView.setOnTouchListener(new VideoTouchListener(this));
		videoView.setOnTouchListener(new GestureTouchListener(this));
		videoView.setOnErrorListener(new VideoErrorListener(this));
		videoView.setOnPreparedListener(new VideoPreparedListener(this));
		videoView.setOnCompletionListener(new VideoCompletionListener(this));
		// The VIP dialog is only built here and kept in vipDialog for later use.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("\u63d0\u793a");
		builder.setMessage("\u60a8\u8fd8\u672a\u767b\u9646\u6216\u4e0d\u662fVIP\u4f1a\u5458\uff0c\u5305\u6708\u5373\u53ef\u6210\u4e3a\u4f1a\u5458\u3002\u662f\u5426\u5305\u6708?");
		builder.setNegativeButton("\u53d6\u6d88", new VipCancelListener(this));
		builder.setPositiveButton("\u786e\u5b9a", new VipConfirmListener(this));
		vipDialog = builder.create();
	}

	/**
	 * The play popup is created here; orientation and back handling dismiss it when it is showing.
	 */
	private void initPlayPopup() {
		popupContentView = View.inflate(this, 2130903175, null);
		playPopup = new PopupWindow(popupContentView, -2, -2);
	}

	/**
	 * Built once. The header holds back, collect and title controls, all routed to onClick; the
	 * bar itself has its own click listener.
	 */
	private void initHeader() {
		if (headerLayout == null) {
			headerLayout = (RelativeLayout) LayoutInflater.from(this).inflate(2130903174, null);
			headerLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1,
					getResources().getDimensionPixelSize(2131165339)));
			headerBackButton = (ImageButton) headerLayout.findViewById(2131034369);
			collectButton = (ImageButton) headerLayout.findViewById(2131034550);
			titleText = (TextView) headerLayout.findViewById(2131034371);
			titleText.setText(filmTitle);
			headerContainer.removeAllViews();
			headerContainer.addView(headerLayout);
			headerBackButton.setOnClickListener(this);
			collectButton.setOnClickListener(this);
			titleText.setOnClickListener(this);
			headerLayout.setOnClickListener(new HeaderClickListener(this));
		}
	}

	/**
	 * Built once, at the same height as the header; the container and its button get separate
	 * listeners.
	 */
	private void initTip() {
		if (tipLayout == null) {
			tipLayout = (RelativeLayout) LayoutInflater.from(this).inflate(2130903113, null);
			tipLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1,
					getResources().getDimensionPixelSize(2131165339)));
			tipText = (TextView) tipLayout.findViewById(2131034351);
			tipButton = (Button) tipLayout.findViewById(2131034352);
			tipContainer.removeAllViews();
			tipContainer.addView(tipLayout);
			tipContainer.setOnClickListener(new TipClickListener(this));
			tipButton.setOnClickListener(new TipButtonListener(this));
		}
	}

	/**
	 * Pay types 0 and 1 lead to the single-film purchase (login first if signed out, request 206).
	 * Type 2 saves progress and leads to login or the VIP screen (request 203). Other types do
	 * nothing.
	 */
	final void goToPay() {
		Intent intent = new Intent();
		// Progress is saved only on the type-2 path, which pauses the player and sets resumeNeeded
		// so onResume seeks back.
		if (filmInfo.getPayType() != 1 && filmInfo.getPayType() != 0) {
			if (filmInfo.getPayType() == 2) {
				if (((AppContext) getApplicationContext()).getUserInfo() == null) {
					savePlaybackProgress();
					Intent loginIntent = new Intent(this, LoginAndRegisterAct.class);
					loginIntent.putExtra("isFromFilm", true);
					loginIntent.putExtra("id", filmId);
					startActivityForResult(loginIntent, 203);
				} else {
					savePlaybackProgress();
					startActivityForResult(new Intent(this, VipAct.class), 203);
				}
			}
		} else if (((AppContext) getApplicationContext()).getUserInfo() == null) {
			// The login screen receives the film id, title and price so it can continue into the
			// purchase.
			Intent loginIntent = new Intent(this, LoginAndRegisterAct.class);
			loginIntent.putExtra("isFromFilmPay", true);
			loginIntent.putExtra("id", filmId);
			loginIntent.putExtra("title", filmTitle);
			loginIntent.putExtra("price", filmInfo.getPrice());
			startActivityForResult(loginIntent, 206);
		} else {
			intent.setClass(this, VodPayAct.class);
			intent.putExtra("id", filmId);
			intent.putExtra("title", filmTitle);
			intent.putExtra("price", filmInfo.getPrice());
			startActivityForResult(intent, 206);
		}
	}

	/**
	 * The side popup is only created here; showLandscapeControls and showControls show it, and the
	 * quality button in it routes to onClick.
	 */
	private void initControlPopup() {
		controlView = LayoutInflater.from(this).inflate(2130903103, null);
		controlPopup = new PopupWindow(controlView, -2, -2);
		qualityButton = (Button) controlView.findViewById(2131034326);
		qualityButton.setOnClickListener(this);
	}

	/**
	 * Inflates the quality popup once, then on every call shows only the qualities with a stored
	 * address and marks the current one as selected and disabled so it cannot be picked again. The
	 * listeners are replaced on each call.
	 */
	private void initQualityPopup() {
		if (qualityPopup == null) {
			View view = LayoutInflater.from(this).inflate(2130903106, null);
			qualityPopup = new PopupWindow(view, -2, -2);
			playSoonButton = (Button) view.findViewById(2131034336);
			playHighButton = (Button) view.findViewById(2131034335);
			playSuperButton = (Button) view.findViewById(2131034334);
		}
		if (!StringUtils.isEmpty(playSuperUrl)) {
			playSuperButton.setVisibility(View.VISIBLE);
		} else {
			playSuperButton.setVisibility(View.GONE);
		}
		if (!StringUtils.isEmpty(playHighUrl)) {
			playHighButton.setVisibility(View.VISIBLE);
		} else {
			playHighButton.setVisibility(View.GONE);
		}
		if (!StringUtils.isEmpty(playSoonUrl)) {
			playSoonButton.setVisibility(View.VISIBLE);
		} else {
			playSoonButton.setVisibility(View.GONE);
		}
		// highlight the quality that is currently playing
		if (currentQuality.equals("play_soon")) {
			// The three branches differ only in which button gets the selected background and text
			// colour; an unknown currentQuality leaves the previous styling.
			playSoonButton.setSelected(true);
			playSoonButton.setEnabled(false);
			playSoonButton.setBackgroundResource(2130837917);
			playSoonButton.setTextColor(getResources().getColor(2131099673));
			playHighButton.setSelected(false);
			playHighButton.setEnabled(true);
			playHighButton.setBackgroundResource(2130837916);
			playHighButton.setTextColor(getResources().getColor(2131099685));
			playSuperButton.setSelected(false);
			playSuperButton.setEnabled(true);
			playSuperButton.setBackgroundResource(2130837916);
			playSuperButton.setTextColor(getResources().getColor(2131099685));
		} else if (currentQuality.equals("play_high")) {
			playSoonButton.setSelected(false);
			playSoonButton.setEnabled(true);
			playSoonButton.setBackgroundResource(2130837916);
			playSoonButton.setTextColor(getResources().getColor(2131099685));
			playHighButton.setSelected(true);
			playHighButton.setEnabled(false);
			playHighButton.setBackgroundResource(2130837917);
			playHighButton.setTextColor(getResources().getColor(2131099673));
			playSuperButton.setSelected(false);
			playSuperButton.setEnabled(true);
			playSuperButton.setBackgroundResource(2130837916);
			playSuperButton.setTextColor(getResources().getColor(2131099685));
		} else if (currentQuality.equals("play_super")) {
			playSoonButton.setSelected(false);
			playSoonButton.setEnabled(true);
			playSoonButton.setBackgroundResource(2130837916);
			playSoonButton.setTextColor(getResources().getColor(2131099685));
			playHighButton.setSelected(false);
			playHighButton.setEnabled(true);
			playHighButton.setBackgroundResource(2130837916);
			playHighButton.setTextColor(getResources().getColor(2131099685));
			playSuperButton.setSelected(true);
			playSuperButton.setEnabled(false);
			playSuperButton.setBackgroundResource(2130837917);
			playSuperButton.setTextColor(getResources().getColor(2131099673));
		}
		playSoonButton.setOnClickListener(new PlaySoonListener(this));
		playHighButton.setOnClickListener(new PlayHighListener(this));
		playSuperButton.setOnClickListener(new PlaySuperListener(this));
	}

	/**
	 * Re-runs initQualityPopup first so visibility and highlight match the latest addresses, then
	 * anchors the popup right-centre on the video.
	 */
	private void showQualityPopup() {
		if (playUrlInfo != null) {
			initQualityPopup();
			qualityPopup.showAtLocation(videoView, Gravity.RIGHT | Gravity.CENTER_VERTICAL,
					getResources().getDimensionPixelSize(2131165222), 0);
		}
	}

	/**
	 * Stores the position for onResume, writes it to the play log when nonzero, then pauses and
	 * sets resumeNeeded. A filmId of 0 does nothing.
	 */
	protected void savePlaybackProgress() {
		if (String.valueOf(filmId) != null && filmId != 0) {
			// The position is read twice; a 0 position is kept in resumePosition, but onResume
			// skips the seek for it.
			resumePosition = videoView.getCurrentPosition();
			int currentPosition = videoView.getCurrentPosition();
			if (currentPosition != 0) {
				if (filmType == 7) {
					savePlayLog(currentPosition);
				} else {
					savePlayLog(currentPosition);
				}
			}
			Logger.verbose("\u4fdd\u5b58\u8fdb\u5ea6");
			videoView.pause();
			resumeNeeded = true;
		}
	}

	/**
	 * Returns false and sets drmFailed when the engine rejects the token; on success the engine is
	 * destroyed.
	 */
	protected boolean acquireLicense(String serviceToken) {
		boolean result = true;
		try {
			Engine engine = new Engine();
			engine.addTransactionListener(new DrmTransactionListener());
			// DrmTransactionListener is attached before processing, so it receives the engine's
			// transaction events for this token.
			engine.processServiceToken(serviceToken);
			engine.destroy();
		} catch (ErrorCodeException e) {
			drmFailed = true;
			result = false;
		}
		return result;
	}

	@Override
	public void onPlayerStart() {
	}

	/**
	 * Called through PlayerListener, registered with LifecycleHelper in onCreate; pauses the video
	 * if the view exists.
	 */
	@Override
	public void onPlayerPause() {
		Logger.info("gggggggggggggggggggggggggggggggggggg");
		if (videoView != null) {
			videoView.pause();
			Logger.info("hhhhhhhhhhhhhhhhhhhhhhhh");
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * Request 100 with result 1 posts message 102 to sensorHandler. Requests 203 and 206 are the
	 * login, VIP and purchase screens from goToPay and share the same handling below.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.info("requestCode = " + requestCode + ",resultCode = " + resultCode);
		switch (requestCode) {
		case 100:
			if (resultCode == 1) {
				sensorHandler.sendEmptyMessage(102);
			}
			break;
		// A signed-in user: result 404 just resumes; any other result refreshes isVip, asks for
		// the play URL again and hides the tip bar.
		case 203:
			if (((AppContext) getApplicationContext()).getUserInfo() != null) {
				if (AppContext.getInstance().getUserInfo().isVip()) {
					isVip = true;
				} else {
					isVip = false;
				}
				if (resultCode == 404) {
					videoView.start();
					break;
				}
				requestPlayUrl();
				if (tipContainer != null) {
					tipContainer.setVisibility(View.GONE);
				}
				break;
			}
			// Still signed out: 404 resumes only when progress had been saved; any other result
			// ends the screen with result 200.
			if (resultCode == 404) {
				if (resumeNeeded) {
					videoView.start();
					break;
				}
				setResult(200);
				finish();
				break;
			}
			setResult(200);
			finish();
			break;
		case 206:
			if (((AppContext) getApplicationContext()).getUserInfo() != null) {
				if (AppContext.getInstance().getUserInfo().isVip()) {
					isVip = true;
				} else {
					isVip = false;
				}
				if (resultCode == 404) {
					videoView.start();
					break;
				}
				requestPlayUrl();
				if (tipContainer != null) {
					tipContainer.setVisibility(View.GONE);
				}
				break;
			}
			if (resultCode == 404) {
				if (resumeNeeded) {
					videoView.start();
					break;
				}
				setResult(200);
				finish();
				break;
			}
			setResult(200);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * In landscape, back only returns to portrait and closes the popups; rotateTime 0 restarts the
	 * tilt counter. In portrait it finishes with result 200, opening MainAct first for a
	 * notification launch.
	 */
	@Override
	public void onBackPressed() {
		if (getResources().getConfiguration().orientation == 2) {
			setRequestedOrientation(1);
			rotateTime = 0;
			headerContainer.setVisibility(View.INVISIBLE);
			controlContainer.setVisibility(View.INVISIBLE);
			videoView.setVisibility(View.VISIBLE);
			if (playPopup.isShowing()) {
				popupContentView.setVisibility(View.INVISIBLE);
				playPopup.dismiss();
			}
			if (!isFinishing() && controlPopup.isShowing()) {
				controlView.setVisibility(View.INVISIBLE);
				controlPopup.dismiss();
			}
			if (volumePopup.isShowing()) {
				volumeView.setVisibility(View.INVISIBLE);
				volumePopup.dismiss();
			}
			dismissQualityPopup();
			return;
		} else if (getResources().getConfiguration().orientation == 1) {
			if (fromNotifyFlag) {
				startActivity(new Intent(this, MainAct.class));
			}
			setResult(200);
			finish();
		}
		super.onBackPressed();
	}

	/**
	 * Dispatches on the ids found for this activity's buttons; each case is named after the view
	 * whose id it matches.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Portrait toggle: shows the pager area again and reloads page 0, found by the
		// "android:switcher:<pager id>:0" tag that FragmentPagerAdapter gives its fragments.
		case 2131034207:
			if (adapter != null) {
				portraitContainer.setVisibility(View.VISIBLE);
				portraitToggleButton.setVisibility(View.INVISIBLE);
				BaseFragment fragment = (BaseFragment) getSupportFragmentManager()
						.findFragmentByTag("android:switcher:" + contentPager.getId() + ":0");
				if (fragment instanceof FilmDetailFragment) {
					((FilmDetailFragment) fragment).setFilmId(filmId);
					((FilmDetailFragment) fragment).setFilmType(filmType);
					((FilmDetailFragment) fragment).reload();
				}
				getSupportFragmentManager().beginTransaction().commit();
			}
			break;
		// Volume button: toggles the volume popup at left-centre and restarts the hide timer.
		case 2131034285:
			volumeView.setVisibility(View.VISIBLE);
			volumeView.findViewById(2131034340).setVisibility(View.VISIBLE);
			if (volumePopup.isShowing()) {
				volumePopup.dismiss();
			} else {
				volumePopup.showAtLocation(videoView, Gravity.LEFT | Gravity.CENTER_VERTICAL, 40, 0);
				volumePopup.update();
			}
			resetHideTimer();
			break;
		// Back button rewinds 30 seconds; the next button (1322) jumps 30 seconds ahead.
		case 2131034286:
			rewindVideo();
			break;
		// Landscape play button toggles play and pause and keeps the playing flag and icon in
		// step.
		case 2131034287:
			if (videoView != null && videoView.isPlaying()) {
				videoView.pause();
				playing = false;
				fullPlayButton.setImageResource(2130837875);
			} else {
				videoView.start();
				playing = true;
				fullPlayButton.setImageResource(2130837874);
			}
			resetHideTimer();
			break;
		case 2131034288:
			forwardVideo();
			break;
		// Switch button: only when allowLandscape, asks for portrait (1), restarts the tilt
		// counter with targetOrientation 1 and closes the popups.
		case 2131034290:
			if (allowLandscape) {
				setRequestedOrientation(1);
				rotateTime = 0;
				targetOrientation = 1;
				headerContainer.setVisibility(View.VISIBLE);
				controlContainer.setVisibility(View.VISIBLE);
				if (playPopup.isShowing()) {
					popupContentView.setVisibility(View.INVISIBLE);
					playPopup.dismiss();
				}
				if (!isFinishing() && controlPopup.isShowing()) {
					controlView.setVisibility(View.INVISIBLE);
					controlPopup.dismiss();
				}
				if (volumePopup.isShowing()) {
					volumeView.setVisibility(View.INVISIBLE);
					volumePopup.dismiss();
				}
				dismissQualityPopup();
			}
			break;
		// Portrait play button: the same toggle as the landscape one, with the portrait icons.
		case 2131034308:
			if (videoView != null && videoView.isPlaying()) {
				videoView.pause();
				playing = false;
				topPlayButton.setImageResource(2130837881);
			} else {
				videoView.start();
				playing = true;
				topPlayButton.setImageResource(2130837880);
			}
			resetHideTimer();
			break;
		// Portrait fullscreen button: only when allowLandscape, asks for landscape (0) and sets
		// targetOrientation 2 so onSensorChanged starts counting in landscape.
		case 2131034309:
			if (allowLandscape) {
				setRequestedOrientation(0);
				rotateTime = 0;
				targetOrientation = 2;
			}
			break;
		// Quality button: restarts the hide timer, then toggles the quality popup for film type 7
		// once playUrlInfo is loaded; other types get a toast.
		case 2131034326:
			if (hideTimer != null) {
				hideTimer.cancel();
				hideTimer = null;
			}
			if (hideTask != null) {
				hideTask.cancel();
				hideTask = null;
			}
			if (messageHandler.hasMessages(1)) {
				messageHandler.removeMessages(1);
			}
			resetHideTimer();
			if (filmType == 7) {
				if (playUrlInfo != null) {
					if (qualityPopup != null && qualityPopup.isShowing()) {
						qualityPopup.dismiss();
					} else {
						showQualityPopup();
						resetHideTimer();
					}
				}
			} else {
				AppUtil.showToast(this, "\u8be5\u7247\u53ea\u652f\u6301\u6807\u6e05\u64ad\u653e");
			}
			break;
		// Header back and title behave like onBackPressed without calling super.
		case 2131034369:
		case 2131034371:
			if (getResources().getConfiguration().orientation == 2) {
				setRequestedOrientation(1);
				rotateTime = 0;
				headerContainer.setVisibility(View.INVISIBLE);
				controlContainer.setVisibility(View.INVISIBLE);
				videoView.setVisibility(View.VISIBLE);
				if (playPopup.isShowing()) {
					popupContentView.setVisibility(View.INVISIBLE);
					playPopup.dismiss();
				}
				if (!isFinishing() && controlPopup.isShowing()) {
					controlView.setVisibility(View.INVISIBLE);
					controlPopup.dismiss();
				}
				if (volumePopup.isShowing()) {
					volumeView.setVisibility(View.INVISIBLE);
					volumePopup.dismiss();
				}
				dismissQualityPopup();
			} else if (getResources().getConfiguration().orientation == 1) {
				if (fromNotifyFlag) {
					startActivity(new Intent(this, MainAct.class));
				}
				setResult(200);
				finish();
			}
			break;
		// Collect button, active only when collectEnabled: removes the favourite if collected,
		// otherwise inserts it, updating the icon and flag.
		case 2131034550:
			if (collectEnabled) {
				if (collected) {
					if (AppContext.getInstance().getUserInfo() == null) {
						ls.delete(String.valueOf(filmId), "0", "collect");
					} else {
						// Rows are read before the local delete so the server delete upload still
						// has the data.
						List cacheData = ls.query(((AppContext) getApplicationContext()).getUserInfo().getUserId(),
								String.valueOf(filmId), "collect");
						SynService.getInstance().uploadData(cacheData, "collect", "del");
						ls.delete(String.valueOf(filmId),
								((AppContext) getApplicationContext()).getUserInfo().getUserId(), "collect");
					}
					AppUtil.showToast(this, getResources().getString(2131230851));
					collectButton.setBackgroundResource(2130837869);
					collected = false;
				} else {
					// The item is built only for film type 7, from filmInfo.
					SyncItem item = null;
					if (filmType == 7) {
						if (AppContext.getInstance().getUserInfo() == null) {
							item = new SyncItem(String.valueOf(filmId), "0", filmType, String.valueOf(mdbId),
									filmTitle, filmImage, filmInfo.getSummary(), 0L,
									String.valueOf(StringUtils.parseDuration(filmInfo.getDuration())),
									filmInfo.getPayType(), StringUtils.getCurrentTime(), "ANDROID", "collect", "add");
						} else {
							item = new SyncItem(String.valueOf(filmId),
									((AppContext) getApplicationContext()).getUserInfo().getUserId(), filmType,
									String.valueOf(mdbId), filmTitle, filmImage, filmInfo.getSummary(), 0L,
									String.valueOf(StringUtils.parseDuration(filmInfo.getDuration())),
									filmInfo.getPayType(), StringUtils.getCurrentTime(), "ANDROID", "collect", "add");
						}
					}
					// The flag and icon change only if the local insert succeeds; signed-in users
					// also upload the new row.
					if (ls.insert(item, "collect")) {
						AppUtil.showToast(this, getResources().getString(2131230850));
						collectButton.setBackgroundResource(2130837728);
						collected = true;
						if (AppContext.getInstance().getUserInfo() != null) {
							List cacheData = new ArrayList();
							cacheData.add(item);
							SynService.getInstance().uploadData(cacheData, "collect", "add");
						}
					} else {
						AppUtil.showToast(this, getResources().getString(2131230852));
						collectButton.setBackgroundResource(2130837869);
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * In landscape, enters fullscreen and rescales once the video size is known. In portrait,
	 * closes all popups, leaves fullscreen and rescales. If the user had paused, message 2 is
	 * posted 100 ms later.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == 2) {
			switchFullScreen(true);
			if (videoView != null) {
				double videoWidth = videoView.getVideoWidth();
				double videoHeight = videoView.getVideoHeight();
				if (videoWidth != 0.0 && videoHeight != 0.0) {
					// Width and height are passed swapped, because switchFullScreen has just
					// re-read the display in landscape.
					setVideoScale(screenHeight, screenWidth);
				}
			}
		} else if (newConfig.orientation == 1) {
			// The popups are closed before leaving fullscreen, since they are anchored to the
			// landscape layout.
			if (playPopup.isShowing()) {
				popupContentView.setVisibility(View.INVISIBLE);
				playPopup.dismiss();
			}
			if (!isFinishing() && controlPopup.isShowing()) {
				controlView.setVisibility(View.INVISIBLE);
				controlPopup.dismiss();
			}
			if (volumePopup.isShowing()) {
				volumeView.setVisibility(View.INVISIBLE);
				volumePopup.dismiss();
			}
			dismissQualityPopup();
			switchFullScreen(false);
			if (videoView != null) {
				double videoWidth = videoView.getVideoWidth();
				double videoHeight = videoView.getVideoHeight();
				if (videoWidth != 0.0 && videoHeight != 0.0) {
					// The portrait branch does not re-read the display, so it uses the sizes read
					// in landscape, e.g. 720 as width and 1280 as height.
					setVideoScale(screenHeight, screenWidth);
				}
			}
		}
		if (!playing) {
			messageHandler.sendEmptyMessageDelayed(2, 100L);
		}
	}

	/**
	 * Starts locked to portrait (1) with flag 128, FLAG_KEEP_SCREEN_ON; the layout must be set
	 * before initAll looks up views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(1);
		getWindow().addFlags(128);
		lifecycleHelper = new LifecycleHelper(this);
		lifecycleHelper.register(this);
		setContentView(2130903066);
		initAll();
	}

	/**
	 * Saves progress before stopping playback, since savePlaybackProgress reads the player
	 * position. It then cancels the hide timer, clears both handlers, re-enables the keyguard and
	 * stops the DRM proxy.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		savePlaybackProgress();
		orientationListener.release();
		if (hideTimer != null) {
			hideTimer.cancel();
			hideTimer = null;
		}
		messageHandler.removeMessages(4);
		messageHandler.removeMessages(1);
		uiHandler.removeCallbacks(progressHideRunnable);
		uiHandler.removeCallbacks(runnable);
		uiHandler.removeCallbacksAndMessages(null);
		messageHandler.removeCallbacksAndMessages(null);
		headerContainer.setVisibility(View.GONE);
		// Pairs with disableKeyguard in initStorage.
		keyguardLock.reenableKeyguard();
		flagPaused = false;
		if (lifecycleHelper != null) {
			lifecycleHelper.unregister();
		}
		if (videoView != null) {
			videoView.stopPlayback();
		}
		if (playlistProxy != null) {
			try {
				playlistProxy.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * For volume keys, mirrors the system volume into setVolume and the slider once the landscape
	 * bar exists, then shows the controls: for 3 seconds in landscape, or the header plus the hide
	 * timer in portrait.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			if (controlLayout != null) {
				currentVolume = audio.getStreamVolume(3);
				setVolume(currentVolume);
				volumeSeekBar.setProgress(currentVolume);
			}
			if (getResources().getConfiguration().orientation == 2) {
				showControls(3000);
				break;
			}
			headerContainer.setVisibility(View.VISIBLE);
			resetHideTimer();
			break;
		default:
			break;
		}
		// Returning super lets the system still change the volume; onKeyUp reads the level again
		// after the key has been handled.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
				&& controlLayout != null) {
			currentVolume = audio.getStreamVolume(3);
			setVolume(currentVolume);
			volumeSeekBar.setProgress(currentVolume);
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Stops sensor callbacks to this activity. If the video is playing, saves and pauses it so
	 * onResume can seek back, and sets the play button to its paused icon for the current
	 * orientation.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		try {
			// Exceptions here are only logged, so pause handling never crashes the activity.
			sensorManager.unregisterListener(this);
			if (videoView != null && videoView.isPlaying()) {
				savePlaybackProgress();
				if (getResources().getConfiguration().orientation == 2) {
					fullPlayButton.setImageResource(2130837875);
				} else {
					topPlayButton.setImageResource(2130837881);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Refreshes isVip, then either stays paused (flagPaused) or rescales, restores a saved
	 * position, rebuilds the controls for the current orientation and runs the network check that
	 * may start playback.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		try {
			if (((AppContext) getApplicationContext()).getUserInfo() != null
					&& ((AppContext) getApplicationContext()).getUserInfo().isVip()) {
				isVip = true;
			} else {
				isVip = false;
			}
			// Paused state from flagPaused skips everything below, including the network check.
			if (flagPaused) {
				videoView.pause();
			} else {
				if (videoView != null) {
					videoScaleEnabled = true;
					double videoWidth = videoView.getVideoWidth();
					double videoHeight = videoView.getVideoHeight();
					// videoScaleEnabled is set true just above, so the guard only depends on a
					// known video size.
					if (videoWidth != 0.0 && videoHeight != 0.0 && videoScaleEnabled) {
						if (getResources().getConfiguration().orientation == 2) {
							setVideoScale(screenHeight, screenWidth);
						} else {
							setVideoScale(screenWidth, screenHeight);
						}
					}
				}
				// resumeNeeded is cleared after this, so a later resume seeks back only when
				// progress was saved again.
				if (!AppUtil.isEmpty(String.valueOf(filmId)) && resumeNeeded) {
					// resumeNeeded is set only by savePlaybackProgress, so returning from a screen
					// that saved nothing does not seek.
					if (resumePosition != 0) {
						videoView.seekTo(resumePosition);
					}
					if (topLayout != null) {
						topPlayButton.setImageResource(2130837880);
					} else if (controlLayout != null) {
						fullPlayButton.setImageResource(2130837874);
					}
					videoView.start();
					resumeNeeded = false;
				}
				// switchFullScreen(true) builds the landscape bar first, so fullPlayButton exists
				// before its icon is set.
				if (getResources().getConfiguration().orientation == 2) {
					switchFullScreen(true);
					fullPlayButton.setImageResource(2130837874);
				} else {
					switchFullScreen(false);
					topPlayButton.setImageResource(2130837880);
				}
				// May start playback even right after the resume block above, or may show the
				// mobile-data dialog.
				checkNetworkAndPlay();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Counts tilt readings toward a sensor hand-over only while the current orientation matches
	 * targetOrientation and auto-rotate is on. rotateTime starts at 999, so nothing happens until
	 * a rotate button or back handling sets it to 0.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		// after three tilt readings with auto-rotate on, let the sensor drive the orientation
		if (targetOrientation == getResources().getConfiguration().orientation) {
			// values[0] is the x-axis acceleration in m/s²: near 0 when the phone is upright and
			// near ±9.8 when it lies on its side.
			float ax = event.values[0];
			// Below 6 counts as upright. In portrait this adds to rotateTime; in landscape, once
			// three readings have counted, it switches to full sensor rotation (4) and disables
			// counting with 999.
			if (Math.abs(ax) < 6.0F) {
				if (getResources().getConfiguration().orientation == 2) {
					if (rotateTime == 3
							&& Settings.System.getInt(getContentResolver(), "accelerometer_rotation", 0) == 1) {
						Log.d(TAG, "\u5728\u4f20\u611f\u5668\u4f5c\u7528\u4e0b\u53d8\u4e3aSCREEN_ORIENTATION_SENSOR");
						setRequestedOrientation(4);
						rotateTime = 999;
					}
				} else if (getResources().getConfiguration().orientation == 1 && rotateTime < 3) {
					Log.d(TAG, "rotateTime = " + rotateTime);
					if (Settings.System.getInt(getContentResolver(), "accelerometer_rotation", 0) == 1) {
						rotateTime++;
					}
				}
			}
			// Above 8.5 counts as sideways, mirroring the case above. E.g. after the fullscreen
			// button, three sideways readings in landscape bring rotateTime to 3, and the next
			// upright reading hands rotation to the sensor.
			if (Math.abs(ax) > 8.5) {
				if (getResources().getConfiguration().orientation == 1) {
					if (rotateTime == 3
							&& Settings.System.getInt(getContentResolver(), "accelerometer_rotation", 0) == 1) {
						Log.d(TAG, "\u5728\u4f20\u611f\u5668\u4f5c\u7528\u4e0b\u53d8\u4e3aSCREEN_ORIENTATION_SENSOR");
						setRequestedOrientation(4);
						rotateTime = 999;
					}
				} else if (getResources().getConfiguration().orientation == 2 && rotateTime < 3) {
					Log.d(TAG, "rotateTime = " + rotateTime);
					if (Settings.System.getInt(getContentResolver(), "accelerometer_rotation", 0) == 1) {
						rotateTime++;
					}
				}
			}
		}
	}

	/**
	 * In landscape, touches go to the gesture detector first; in portrait, and for touches the
	 * detector does not consume, they go to the default handler.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result;
		if (getResources().getConfiguration().orientation == 2) {
			result = detector.onTouchEvent(event);
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// On finger-up, a pending seek from a drag or a skip is committed, and message 5
				// is posted a second later.
				if (seeking) {
					videoView.seekTo(seekTarget);
					seeking = false;
					messageHandler.sendEmptyMessageDelayed(5, 1000L);
				}
				touching = false;
			}
			if (!result) {
				event.getAction();
				result = super.onTouchEvent(event);
			}
		} else {
			event.getAction();
			result = super.onTouchEvent(event);
		}
		return result;
	}
}
