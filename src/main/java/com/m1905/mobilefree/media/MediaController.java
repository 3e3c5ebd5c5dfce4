/*
 * A full-size FrameLayout overlay that stacks a poster image, an info tip, a title bar, a playback
 * controller, volume and seek indicators, an error view and a hint view over a video player, and
 * turns key, gesture and player events into changes on them. Both constructors run setup, which
 * builds the child views in a fixed order and then the Handler, whose callback
 * (MediaHandlerCallback) handles the delayed hides, progress refresh and buffering messages posted
 * here. setMediaPlayer supplies the player, and updateTitleAndDefinition reads it without a null
 * check. While the disabled flag is set, visible feedback is held back, and an error raised then
 * is kept in pendingError and shown by enableControls. Several paths cast the Context to
 * PlayerHost, so the view must live in such a context.
 */
package com.m1905.mobilefree.media;

import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.m1905.mobilefree.R;
import com.m1905.mobilefree.util.AppUtils;
import com.m1905.mobilefree.util.Logger;
import com.m1905.mobilefree.util.NetworkUtil;
import com.m1905.mobilefree.util.PrefsUtils;
import com.m1905.mobilefree.util.ToastUtil;

import java.util.Map;

public class MediaController extends FrameLayout implements TipCallback {
    /**
     * Delay in milliseconds before the controller hides itself after show(HIDE_DELAY); the MSG_*
     * values below are the "what" codes posted to handler and handled by its callback.
     */
    static final int HIDE_DELAY = 5000;
    private static final int FADE_DELAY = 500;
    static final int MSG_HIDE_CONTROLLER = 1;
    static final int MSG_HIDE_VOLUME = 2;
    static final int MSG_HIDE_SEEK = 3;
    static final int MSG_HIDE_LEAD = 4;

    static final int MSG_PROGRESS = 10;
    static final int MSG_BUFFERING = 11;
    static final int MSG_VOLUME_CHANGED = 21;

    AudioManager audioManager;
    GestureDetector gestureDetector;
    /**
     * Screen size along the axis used by seek gestures, taken from the height in landscape and the
     * width in portrait; it stays 0 until applyConfig or onConfigurationChanged sees one of those
     * two orientations.
     */
    private float seekDivisor;
    float seekDivisorLand;
    MediaPlayerControl player;

    TitleView titleView;
    ControllerView controllerView;
    VolumeView volumeView;
    ErrorView errorView;
    FastForwardView fastForwardView;
    DefinitionPopup definitionPanel;
    QualityPopup settingsPanel;

    private TipController config;
    private ImageView posterImage;
    private LeadView leadView;
    private InfoView infoView;
    private RechageView rechargeView;

    Handler handler;
    /**
     * When non-zero, a buffering-start event only sets the buffering flag instead of posting
     * MSG_BUFFERING.
     */
    int bufferingState = 0;
    private boolean disabled = false; // 是否禁用
    boolean buffering = false; // 是否正在缓冲
    private boolean pendingError = false; // 是否有出错请求
    /**
     * Set back to -1 whenever a pending MSG_BUFFERING is cancelled at buffering end.
     */
    long bufferStartTime = -1; // 开始缓冲时
    /**
     * Stream volume captured on the first adjustVolume call; -1 means no capture has been taken
     * yet.
     */
    int savedVolume = -1;

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The XML constructor has no config of its own, so it uses a fresh default TipController.
        setup(new TipController());
    }

    public MediaController(Context context, TipController config) {
        super(context);
        setup(config);
    }

    /**
     * Shows the lead overlay while the stored lead version differs from 36; hideLead stores 36, so
     * once the overlay has been removed it stops appearing.
     */
    private void checkLead() {
        if (PrefsUtils.getLeadVersion(getContext()) != 36) {
            showLead();
        } else {
            hideLead();
        }
    }

    private void showLead() {
        if (leadView == null) {
            leadView = new LeadView(getContext());
            leadView.setOnClickListener(new MediaClickListener(this));
            addView(leadView);
        }
        // Each call schedules a hide 5000 ms later, even when the lead view already existed.
        handler.sendEmptyMessageDelayed(MSG_HIDE_LEAD, 5000);
    }

    /**
     * Does nothing when no lead view exists, so the preference is written only when an overlay is
     * actually removed.
     */
    final void hideLead() {
        if (leadView != null) {
            PrefsUtils.setLeadVersion(getContext(), 36);
            removeView(leadView);
            leadView = null;
        }
    }

    /**
     * Returns the current position in ms, or 0 when there is no player or it is paused; the bars
     * use a 0..1000 scale.
     */
    final int updateProgress() {
        if (player == null || !player.isPlaying()) {
            return 0;
        }
        int position = player.getCurrentPosition();
        int duration = player.getDuration();
        if (controllerView != null) {
            if (duration > 0) {
                // The long arithmetic keeps 1000 * position from overflowing int; e.g. position
                // 30000 of duration 120000 gives 250.
                long pos = 1000L * position / duration;
                controllerView.setProgress((int) pos);
                controllerView.setDurationTime(duration);
                controllerView.setCurrentTime(position);
            }
            int percent = player.getBufferPercentage();
            if (percent > 0) {
                // The buffer percentage (0..100) is scaled to the same 0..1000 range, so 45% gives
                // 450.
                controllerView.setSecondaryProgress(percent * 10);
            }
        }
        return position;
    }

    final void toggleControls() {
        if (isControllerShown()) {
            hideController();
        } else {
            showController();
        }
    }

    /**
     * With exactly three source URIs the definition selector is shown, clickable and set to the
     * current definition. Otherwise styles 0 and 6 show it read-only and every other style hides
     * it.
     */
    private void updateTitleAndDefinition() {
        titleView.setTitle(config.title);

        Map<Integer, Uri> uriMap = player.getUris();
        Logger.logInfo(uriMap);

        if (uriMap != null && uriMap.size() == 3) {
            controllerView.setSelectShow(true);
            controllerView.setSelectClickable(true);
            controllerView.setSelectPid(player.getDefinition());
            definitionPanel.selectOption(player.getDefinition());
        } else {
            switch (config.style) {
                case 0:
                case 6:
                    controllerView.setSelectShow(true);
                    controllerView.setSelectClickable(false);
                    controllerView.setSelectPid(player.getDefinition());
                    break;
                default:
                    controllerView.setSelectShow(false);
                    break;
            }
        }
    }

    /**
     * Pauses a playing player or starts a paused one, then syncs the button icon with the new
     * state.
     */
    final void togglePlay() {
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.start();
            }
            updatePlayButton();
        }
    }

    /**
     * A playing player maps to showPlayIcon and a stopped one to showPauseIcon.
     */
    private void updatePlayButton() {
        if (player != null) {
            if (player.isPlaying()) {
                controllerView.showPlayIcon();
            } else {
                controllerView.showPauseIcon();
            }
        }
    }

    /**
     * percent is a fraction of the maximum volume added to the savedVolume baseline, not to the
     * live volume, so repeated calls during one gesture stay relative to where it began. With max
     * 15 and saved 5, 0.4 gives 6 + 5 = 11, and -0.5 gives -7 + 5 = -2, which is clamped to 0.
     */
    void adjustVolume(float percent) {
        if (savedVolume == -1) {
            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (savedVolume < 0) {
                savedVolume = 0;
            }
        }
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int volume = (int) (maxVolume * percent) + savedVolume;
        if (volume > maxVolume) {
            volume = maxVolume;
        } else if (volume < 0) {
            volume = 0;
        }

        volumeView.setProgress(volume);
        // The stream volume is not set here; the new level travels as arg1 of MSG_VOLUME_CHANGED
        // to the handler callback.
        Message msg = new Message();
        msg.what = MSG_VOLUME_CHANGED;
        msg.arg1 = volume;
        handler.sendMessage(msg);

        showVolumeView(FADE_DELAY);
    }

    /**
     * The order matters: applyConfig must run first so config is never null, children added later
     * draw above earlier ones, initAudio needs volumeView, and initState calls onReset, which may
     * call hideController and therefore needs the handler.
     */
    private void setup(TipController config) {
        applyConfig(config);
        initPoster();
        initInfo();
        initTitle();
        initController();
        initVolume();
        initFastForward();
        initError();
        initRecharge();
        initDefinition();
        initSettings();
        initAudio();
        initHandler();
        initState();
    }

    /**
     * Only the size of the drag counts: a drag across the full seekDivisor moves 180000 ms (three
     * minutes). With a divisor of 1080, a 540 px drag moves back 90000 ms, and from position 60000
     * that is clamped to 0.
     */
    void seekBackward(float distance) {
        if (player != null) {
            int duration = player.getDuration();
            int position = player.getCurrentPosition();
            if (duration > 0) {
                float ydiff = Math.abs(distance);
                Logger.logInfo("current/duration:" + position + "/" + duration);
                long pos = (long) position - (long) ((ydiff * 1000 * 60 * 3) / seekDivisor);
                if (pos < 0) {
                    pos = 0;
                }
                // The controller bar is updated only while it is visible; the seek indicator
                // always shows the target position.
                player.seekTo((int) pos);
                if (isControllerShown()) {
                    controllerView.setProgress((int) (1000 * pos / duration));
                    controllerView.setCurrentTime((int) pos);
                }
                fastForwardView.showRewind((int) pos);
                showSeekView(FADE_DELAY);
            }
        }
    }

    /**
     * Puts the player's what/extra codes into the error text and marks the error as
     * network-related, so an offline device gets the connection message instead.
     */
    private void showPlayError(int what, int extra) {
        showErrorState(true, "播放错误（" + what + "，" + extra + "）");
    }

    private void applyConfig(TipController config) {
        // A null config is replaced by a default one, and this view is registered as its listener;
        // the @Override methods below are the TipCallback side.
        this.config = config != null ? config : new TipController();
        this.config.setListener(this);

        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Landscape seeks use the screen height as divisor and portrait seeks use the width; the
        // other axis goes to seekDivisorLand.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            seekDivisorLand = AppUtils.getScreenWidth(getContext());
            seekDivisor = AppUtils.getScreenHeight(getContext());
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            seekDivisor = AppUtils.getScreenWidth(getContext());
            seekDivisorLand = AppUtils.getScreenHeight(getContext());
        }
    }

    /**
     * Hides the seek and volume indicators, cancels buffering and hides the info tip through
     * onClear, then shows the error view. The text is chosen like this: a network error while
     * offline always gets the connection message, and an empty message gets the generic retry
     * text.
     */
    private void showErrorState(boolean network, CharSequence msg) {
        fastForwardView.setVisibility(GONE);
        volumeView.setVisibility(GONE);

        onClear();

        errorView.setVisibility(VISIBLE);
        if (network && !NetworkUtil.isNetworkAvailable()) {
            msg = "无法连接到网络，请确认网络连接后重试";
        } else if (TextUtils.isEmpty(msg)) {
            msg = "播放失败,点击重试";
        }
        errorView.setTip(msg);
    }

    /**
     * Mirror of seekBackward: the same 180000 ms per full divisor drag, added to the position and
     * clamped to the duration, so at 100000 of 120000 a 90000 ms jump stops at 120000.
     */
    void seekForward(float distance) {
        if (player != null) {
            int duration = player.getDuration();
            int position = player.getCurrentPosition();
            if (duration > 0) {
                float ydiff = Math.abs(distance);

                long pos = (long) position + (long) ((ydiff * 1000 * 60 * 3) / seekDivisor);
                if (pos > duration) {
                    pos = duration;
                }
                player.seekTo((int) pos);
                if (isControllerShown()) {
                    controllerView.setProgress((int) (1000 * pos / duration));
                    controllerView.setCurrentTime((int) pos);
                }
                fastForwardView.showForward((int) pos);

                showSeekView(FADE_DELAY);
            }
        }
    }

    /**
     * A positive delay is needed. If the indicator is already visible, its pending hide is
     * replaced, so it stays up FADE_DELAY after the last change. The volume indicator is hidden so
     * that only one indicator shows at a time.
     */
    private void showSeekView(int fadeDelay) {
        if (fadeDelay > 0) {
            if (fastForwardView.isShown()) {
                handler.removeMessages(MSG_HIDE_SEEK);
                handler.sendMessageDelayed(handler.obtainMessage(MSG_HIDE_SEEK), fadeDelay);
            } else {
                fastForwardView.setVisibility(VISIBLE);
                handler.sendMessageDelayed(handler.obtainMessage(MSG_HIDE_SEEK), fadeDelay);
            }
            if (volumeView.isShown()) {
                volumeView.setVisibility(GONE);
            }
        }
    }

    /**
     * Same scheme as showSeekView with the roles swapped: the hide timer for the volume indicator
     * restarts while it stays visible, and the seek indicator is hidden.
     */
    private void showVolumeView(int fadeDelay) {
        if (fadeDelay > 0) {
            if (volumeView.isShown()) {
                handler.removeMessages(MSG_HIDE_VOLUME);
                handler.sendMessageDelayed(handler.obtainMessage(MSG_HIDE_VOLUME), fadeDelay);
            } else {
                volumeView.setVisibility(VISIBLE);
                handler.sendMessageDelayed(handler.obtainMessage(MSG_HIDE_VOLUME), fadeDelay);
            }
            if (fastForwardView.isShown()) {
                fastForwardView.setVisibility(GONE);
            }
        }
    }

    /**
     * time is in milliseconds and is cut to whole seconds, so 125000 becomes "02" minutes "05"
     * seconds. Anything under 1000 ms gives the shorter text without a resume position.
     */
    private String formatBufferingTip(int time) {
        String mm = "00";
        String ss = "00";
        long times = time / 1000;
        if (times > 0) {
            long minutes = times / 60; // 分
            long seconds = times % 60; // 秒
            mm = minutes < 10 ? "0" + minutes : String.valueOf(minutes);
            ss = seconds < 10 ? "0" + seconds : String.valueOf(seconds);
        }
        String text = null;
        if (times > 0) {
            text = "上次播放至" + mm + "分" + ss + "秒，续播缓冲中..";
        } else {
            text = "续播缓冲中..";
        }
        return text;
    }

    /**
     * Added first, so the black centre-cropped poster lies below every other child.
     */
    private void initPoster() {
        posterImage = new ImageView(getContext());
        posterImage.setBackgroundColor(getContext().getResources().getColor(R.color.black));
        posterImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        posterImage.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(posterImage);
    }

    private void initTitle() {
        titleView = new TitleView(getContext());
        titleView.setOnTitleListener(new VideoActivityListener(this));
        titleView.setTitleActionListener(new ActionViewListener(this));
        addView(titleView);
    }

    private void initController() {
        controllerView = new ControllerView(getContext());
        controllerView.setOnControllerListener(new MediaControlListener2(this));
        addView(controllerView);
    }

    private void initVolume() {
        volumeView = new VolumeView(getContext());
        volumeView.setVisibility(GONE);
        addView(volumeView);
    }

    private void initFastForward() {
        fastForwardView = new FastForwardView(getContext());
        fastForwardView.setVisibility(GONE);
        addView(fastForwardView);
    }

    /**
     * Hidden until showErrorState; its retry action is handled by HideRetryListener.
     */
    private void initError() {
        errorView = new ErrorView(getContext());
        errorView.setOnRetryListener(new HideRetryListener(this));
        errorView.setVisibility(GONE);
        addView(errorView);
    }

    /**
     * Unlike the other overlays, the info tip starts visible.
     */
    private void initInfo() {
        infoView = new InfoView(getContext());
        addView(infoView);
    }

    private void initRecharge() {
        rechargeView = new RechageView(getContext());
        rechargeView.setVisibility(GONE);
        rechargeView.setonRechageListener(new NetworkRetryListener(this));
        addView(rechargeView);
    }

    /**
     * The two popups are not added as children; they are opened elsewhere and dismissed here on a
     * switch to portrait.
     */
    private void initDefinition() {
        definitionPanel = new DefinitionPopup(getContext());
        definitionPanel.setSelectListener(new DefinitionSwitchListener(this));
        definitionPanel.setOnDismissListener(new PopupDismissListener(this));
    }

    private void initSettings() {
        settingsPanel = new QualityPopup(getContext());
        settingsPanel.setQualityListener(new QualitySelectListener(this));
        settingsPanel.setOnDismissListener(new MediaDismissListener(this));
    }

    /**
     * The volume view range runs from the current music-stream volume to its maximum. The
     * GestureDetector is created here, but this class only stores it.
     */
    private void initAudio() {
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        gestureDetector = new GestureDetector(this.getContext(), new MediaGestureListener(this));
        volumeView.setRange(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC),
                audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
    }

    private void initHandler() {
        handler = new Handler(new MediaHandlerCallback(this));
    }

    private void initState() {
        onReset();
    }

    /**
     * config.style chooses the title-bar flags and the controller style, and an unknown style
     * changes nothing. Styles 1 and 2 also hide the controller, style 5 replaces the title actions
     * with a single related-content button, and style 6 takes margins from the PlayerHost.
     */
    @Override
    public void onReset() {
        switch (config.style) {
            case 0:
                titleView.setVisibilityFlags(R.drawable.ic_control_back, true, true, true);
                controllerView.setControllerStyle(true);
                break;
            case 1:
            case 2:
                hideController();
                titleView.setVisibilityFlags(R.drawable.ic_control_back, false, false, false);
                controllerView.setControllerStyle(false);
                break;
            case 3:
                titleView.setVisibilityFlags(R.drawable.ic_control_back, false, false, true);
                controllerView.setControllerStyle(true);
                break;
            case 4:
                titleView.setVisibilityFlags(R.drawable.ic_control_back, false, false, false);
                controllerView.setControllerStyle(true);
                break;
            case 5:
                titleView.setVisibilityFlags(R.drawable.ic_control_back, false, false, false);
                titleView.clearActions();
                titleView.addAction(ControlType.BTN, 1, R.drawable.ic_control_relation, "相关", 0);
                controllerView.setControllerStyle(true);
                break;
            case 6:
                titleView.setVisibilityFlags(R.drawable.ic_control_back, true, true, true);
                controllerView.setControllerStyle(true);
                titleView.setTitleMargins(((PlayerHost) getContext()).getPlayIndex(), R.drawable.bg_volume_style1);
                break;
        }
    }

    /**
     * Refreshes progress once, shows the title bar and controller, and starts the progress loop
     * with MSG_PROGRESS. A timeout of 0 schedules no hide and leaves any pending hide in place; a
     * non-zero timeout replaces the pending hide.
     */
    public void show(int timeout) {
        updateProgress();

        titleView.setVisibility(VISIBLE);
        controllerView.setVisibility(VISIBLE);

        updatePlayButton();
        handler.sendEmptyMessage(MSG_PROGRESS);

        Message msg = handler.obtainMessage(MSG_HIDE_CONTROLLER);
        if (timeout != 0) {
            handler.removeMessages(MSG_HIDE_CONTROLLER);
            handler.sendMessageDelayed(msg, timeout);
        }
    }

    /**
     * Asks the host to switch source at the position the controller shows and seeks the player
     * there. When enabled, the error is shown and pendingError is cleared right away. When
     * disabled, pendingError stays true, and enableControls later shows it with the fixed codes 1
     * and -1004.
     */
    public void onPlayError(int what, int extra) {
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil.showLongToast(getContext(), "网络已断开~~");
        }

        ((PlayerHost) getContext()).switchSource(controllerView.getPosition(), controllerView.getDuration());

        if (player != null) {
            player.seekTo(controllerView.getPosition());
        }

        pendingError = true;
        if (!disabled) {
            showController();
            showPlayError(what, extra);
            pendingError = false;
        }
    }

    @Override
    public void onShow(CharSequence info) {
        if (!disabled) {
            if (!errorView.isShown()) {
                infoView.setVisibility(VISIBLE);
            } else {
                infoView.setVisibility(GONE);
            }
        }

        infoView.setTip(info);
    }

    /**
     * Same recovery flow as onPlayError, without the offline toast and with a message and network
     * flag supplied by the caller.
     */
    public void showError(boolean network, CharSequence error) {
        ((PlayerHost) getContext()).switchSource(controllerView.getPosition(), controllerView.getDuration());
        if (player != null) {
            player.seekTo(controllerView.getPosition());
        }

        pendingError = true;
        if (!disabled) {
            showController();
            showErrorState(network, error);
            pendingError = false;
        }
    }

    public void hideError() {
        if (errorView != null) {
            errorView.setVisibility(GONE);
        }
    }

    /**
     * The step is applied only when the volume is not already at the limit in that direction, so
     * at max 15 a +1 leaves 15. Unlike adjustVolume, this sets the stream directly with no flags,
     * and the indicator appears only while enabled.
     */
    public void changeVolume(int diff) {
        int step = diff;
        int cur = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        Logger.logInfo("before:" + cur);
        if (step > 0 && cur != max || step < 0 && cur != 0) {
            cur += step;
        }
        Logger.logInfo("after:" + cur);

        volumeView.setProgress(cur);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, cur, 0);
        if (!disabled) {
            showVolumeView(FADE_DELAY);
        }
    }

    @Override
    public void onHint(CharSequence info) {
        if (!disabled) {
            rechargeView.setVisibility(VISIBLE);
            rechargeView.setTip(info);
            Logger.logInfo("showRechage======");
        }
    }

    public void showController() {
        show(HIDE_DELAY);
    }

    /**
     * Shows the poster and a resume-buffering tip built from the last position in ms, then hides
     * the error view.
     */
    public void showBuffering(int time) {
        posterImage.setVisibility(View.VISIBLE);
        CharSequence info = formatBufferingTip(time);
        onShow(info);
        errorView.setVisibility(View.GONE);
    }

    /**
     * At buffering start, a zero bufferingState posts MSG_BUFFERING at once; otherwise only the
     * flag is set. At buffering end, a pending MSG_BUFFERING is cancelled with bufferStartTime
     * reset, and onClear hides the tip. When rendering starts, the play button is resynced. Other
     * codes are ignored.
     */
    public void onInfo(int what) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                if (bufferingState != 0) {
                    buffering = true;
                } else {
                    handler.sendMessage(handler.obtainMessage(MSG_BUFFERING));
                }
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                if (bufferingState != 0) {
                    buffering = false;
                }
                if (handler.hasMessages(MSG_BUFFERING)) {
                    handler.removeMessages(MSG_BUFFERING);
                    bufferStartTime = -1;
                }
                onClear();
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                updatePlayButton();
                break;
        }
    }

    /**
     * isShown also requires every ancestor to be visible and attached, so a detached overlay
     * counts as hidden.
     */
    public boolean isControllerShown() {
        return controllerView.isShown();
    }

    /**
     * firstKeyDown ignores key repeats and key-up events, so each press toggles once. Media, back
     * and menu keys are consumed without reaching super, volume and camera keys pass through
     * untouched, and any other key also re-shows the controller.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        final boolean firstKeyDown = (event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN);

        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_SPACE:
                if (firstKeyDown) {
                    togglePlay();
                    show(HIDE_DELAY);
                }
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                if (firstKeyDown && player != null) {
                    if (!player.isPlaying()) {
                        player.start();
                        updatePlayButton();
                        show(HIDE_DELAY);
                    }
                }
                break;
            case KeyEvent.KEYCODE_MEDIA_STOP:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                if (firstKeyDown && player != null) {
                    if (player.isPlaying()) {
                        player.pause();
                        updatePlayButton();
                        show(HIDE_DELAY);
                    }
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_MUTE:
            case KeyEvent.KEYCODE_CAMERA:
                result = super.dispatchKeyEvent(event);
                break;
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_MENU:
                if (firstKeyDown) {
                    hideController();
                }
                break;
            default:
                show(HIDE_DELAY);
                result = super.dispatchKeyEvent(event);
                break;
        }
        return result;
    }

    /**
     * Removing MSG_PROGRESS stops the progress loop; a pending MSG_HIDE_CONTROLLER is left queued.
     */
    public void hideController() {
        titleView.setVisibility(GONE);
        controllerView.setVisibility(GONE);
        if (handler.hasMessages(MSG_PROGRESS)) {
            handler.removeMessages(MSG_PROGRESS);
        }
    }

    /**
     * Zeroes the times and both bars; the null check lets it run before initController.
     */
    public void resetProgress() {
        if (controllerView != null) {
            controllerView.setCurrentTime(0);
            controllerView.setDurationTime(0);
            controllerView.setProgress(0);
            controllerView.setSecondaryProgress(0);
        }
    }

    public void resetPlayback() {
        resetProgress();
        if (errorView != null) {
            errorView.setVisibility(GONE);
        }
    }

    /**
     * Hides the poster and the tip and refreshes the definition selector; the hide timer restarts
     * only if the controller was already visible.
     */
    public void onPrepared() {
        posterImage.setVisibility(View.GONE);
        onClear();
        updateTitleAndDefinition();
        if (controllerView.isShown()) {
            showController();
        }
    }

    /**
     * Removes the touch listener and hides the controller, tip, hint and poster, so only the error
     * view can remain visible.
     */
    public void disableControls() {
        setOnTouchListener(null);
        disabled = true;
        hideController();
        onClear();
        onClearHint();
        posterImage.setVisibility(View.GONE);
        // The leadView reference is cleared, so a later showLead creates and adds a new view.
        if (leadView != null) {
            removeView(leadView);
            leadView = null;
        }
    }

    /**
     * Restores touch handling. The tip and poster come back only when a player exists and is
     * paused, the hint only when config.enabled is set, and an error deferred while disabled is
     * shown now; checkLead runs last.
     */
    public void enableControls() {
        setOnTouchListener(touchListener);
        disabled = false;
        if (player != null && !player.isPlaying()) {
            infoView.setVisibility(View.VISIBLE);
        }
        if (config.enabled) {
            rechargeView.setVisibility(View.VISIBLE);
        }
        if (player != null && !player.isPlaying()) {
            posterImage.setVisibility(View.VISIBLE);
        }
        if (pendingError) {
            showPlayError(1, -1004);
            pendingError = false;
        }
        checkLead();
    }

    @Override
    public void onClear() {
        if (handler.hasMessages(MSG_BUFFERING)) {
            handler.removeMessages(MSG_BUFFERING);
        }
        infoView.setVisibility(View.GONE);
    }

    @Override
    public void onClearHint() {
        rechargeView.setVisibility(View.GONE);
        Logger.logInfo("hideRechage======");
    }

    @Override
    public void onHide() {
        titleView.setCollected(((PlayerHost) getContext()).isActionEnabled());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            seekDivisorLand = AppUtils.getScreenWidth(getContext());
            seekDivisor = AppUtils.getScreenHeight(getContext());
            titleView.setTitleMargins(((PlayerHost) getContext()).getPlayIndex(), R.drawable.bg_volume_style1);
            titleView.setCollected(((PlayerHost) getContext()).isActionEnabled());
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            seekDivisor = AppUtils.getScreenWidth(getContext());
            seekDivisorLand = AppUtils.getScreenHeight(getContext());
            if (definitionPanel.isShowing()) {
                definitionPanel.dismiss();
            }
            if (settingsPanel.isShowing()) {
                settingsPanel.dismiss();
            }
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        show(HIDE_DELAY);
        return false;
    }

    /**
     * Removing this view from the target first lets it be re-anchored to the same container
     * without the already-has-a-parent error from addView.
     */
    public void setAnchorView(ViewGroup view) {
        if (view != null) {
            view.removeView(this);
        }
        view.addView(this);
    }

    /**
     * The player must be non-null here, because updateTitleAndDefinition reads its URIs without
     * checking.
     */
    public void setMediaPlayer(MediaPlayerControl player) {
        this.player = player;
        updatePlayButton();
        updateTitleAndDefinition();
        if (!disabled) {
            showController();
        }
    }

    /**
     * The field initializer runs before the constructor body, so the listener exists during setup,
     * but only enableControls installs it.
     */
    private View.OnTouchListener touchListener = new MediaTouchListener(this);
}
