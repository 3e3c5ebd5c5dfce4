/*
 * Runs a MediaPlayer on this SurfaceView and keeps two states. currentState is where the player
 * is, and targetState is where callers want it. Requests made before the player is ready are
 * recorded, and a seek asked before preparation waits in seekWhenReady. Opening a source releases
 * the old player and prepares a new one asynchronously, and the handler classes set in openVideo
 * and the surface callback continue from there. A source is either a single path or a map by
 * definition: the chosen key is kept in definition and, on a switch, in PrefsUtils. Start, pause
 * and stop are reported through events.
 */
package com.m1905.mobilefree.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.m1905.mobilefree.util.PrefsUtils;

import java.util.Map;

/**
 * Plays one source at a time on a MediaPlayer. The sources of a film are kept by definition
 * (0 super, 1 high, 2 smooth); states follow android.widget.VideoView: -1 error, 0 idle,
 * 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed.
 */
public class VideoView extends SurfaceView implements MediaPlayerControl {
    String logTag = "VideoView";
    MediaPlayer mediaPlayer;
    SurfaceHolder surfaceHolder;
    int currentState = 0;
    int targetState = 0;
    /**
     * Position in ms to seek to once the player is prepared, 0 meaning none; seekTo sets it while
     * the player is not yet in a playback state.
     */
    int seekWhenReady;
    int videoWidth;
    int videoHeight;
    int sarNum;
    int sarDen;
    int bufferPercentage;
    MediaController mediaController;
    MediaPlayer.OnCompletionListener completionListener;
    MediaPlayer.OnPreparedListener preparedListener;
    MediaPlayer.OnErrorListener errorListener;
    MediaPlayer.OnInfoListener infoListener;
    PlayerActionListener playerCallback;

    private final PlayerActionListener events = new PlayerControlForwarder(this);
    private final ErrorHandler errorHandler = new ErrorHandler(this);
    private AdCloseListener callback;
    /**
     * Null while a single path plays, so switchDefinition then does nothing.
     */
    private Map<Integer, Uri> uris;
    private Uri uri;
    /**
     * The key in uris that is now playing; it starts at 1.
     */
    private int definition = 1;
    /**
     * Position in ms saved by pauseAndSavePosition for resumeFromPosition.
     */
    private int savedPosition;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(new SurfaceCallbackHandler(this));
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize uses the video size when the spec is UNSPECIFIED, and otherwise the size
        // the spec offers.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            // Compares aspect ratios by cross-multiplying. Example: a 1920x1080 video in a
            // 1080x1080 box gives 1920*1080 > 1080*1080, so height becomes 1080*1080/1920 = 607, a
            // letterbox.
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            } else if (videoWidth * height < width * videoHeight) {
                width = height * videoWidth / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    private boolean isInPlaybackState() {
        // Only states 2 to 5 have a player that can report position and duration or accept start
        // and seek.
        return mediaPlayer != null && currentState != -1 && currentState != 0 && currentState != 1;
    }

    private void open(Uri source) {
        // false keeps targetState, so a start requested before a switch still applies to the new
        // source.
        releasePlayer(false);
        uri = source;
        // A new source starts at 0 unless the caller sets seekWhenReady after this call, as
        // switchDefinition does.
        seekWhenReady = 0;
        openVideo();
    }

    /**
     * Opens the current source. A player opened before the surface existed only gets the surface.
     */
    void openVideo() {
        if (uri == null) {
            return;
        }
        // This branch runs when the surface arrives after the source was opened: the existing
        // player only gets the display.
        if (mediaPlayer != null) {
            if (surfaceHolder != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            return;
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setOnPreparedListener(new PreparedHandler(this));
            mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeChangeHandler(this));
            mediaPlayer.setOnCompletionListener(new CompletionHandler(this));
            mediaPlayer.setOnErrorListener(errorHandler);
            mediaPlayer.setOnInfoListener(new InfoHandler(this));
            mediaPlayer.setOnBufferingUpdateListener(new BufferingHandler(this));
            bufferPercentage = 0;
            mediaPlayer.setDataSource(getContext(), uri);
            if (surfaceHolder != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.prepareAsync();
            // The state becomes preparing only once prepareAsync has returned without throwing.
            currentState = 1;
        } catch (Exception e) {
            Log.w(logTag, "Unable to open content: " + uri, e);
            // Failures while opening go through the same error handler as playback errors.
            errorHandler.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    void releasePlayer(boolean clearTargetState) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = 0;
            // Only stopPlayback passes true; reopening a source keeps the target.
            if (clearTargetState) {
                targetState = 0;
            }
        }
    }

    public void setVideoPath(String path) {
        // Clearing uris means a single path has no other definitions to switch to.
        uris = null;
        open(Uri.parse(path));
        startPlay();
    }

    public void setVideoURI(Map<Integer, Uri> sources) {
        // The saved play quality picks the starting definition.
        setVideoSources(sources, PrefsUtils.getPlayQuality(getContext()));
    }

    public void setVideoSources(Map<Integer, Uri> sources, int def) {
        uris = sources;
        // A definition missing from the map falls back to the map's first key; an empty map throws
        // NoSuchElementException.
        definition = sources.containsKey(def) ? def : sources.keySet().iterator().next();
        open(sources.get(definition));
        startPlay();
    }

    public void setDefinition(int def) {
        // Only records the value; the source that is playing does not change.
        definition = def;
    }

    /** DRM content is shown on a secure surface, which screenshots and recordings leave out. */
    public void setDrm(boolean drm) {
        setSecure(drm);
    }

    /** Starts the source, or hands the start to the ad callback, which may run a pre-roll first. */
    public void startPlay() {
        if (callback != null) {
            // With an ad callback set, start is not called here; the callback decides when
            // playback starts.
            callback.onAdClosed();
        } else {
            start();
        }
    }

    public void startFrom(int msec) {
        // Before preparation the seek is held in seekWhenReady, and start only records the target.
        seekTo(msec);
        start();
    }

    @Override
    public void start() {
        // After an error the player is rebuilt from the current uri. It is then preparing, so the
        // block below is skipped and only the target is recorded.
        if (currentState == -1) {
            releasePlayer(false);
            openVideo();
        }
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = 3;
            events.onStart();
        }
        targetState = 3;
    }

    @Override
    public void pause() {
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = 4;
            events.onPause();
        }
        targetState = 4;
    }

    public void stopPlayback() {
        if (mediaPlayer != null) {
            if (isInPlaybackState()) {
                mediaPlayer.stop();
            }
            releasePlayer(true);
            // onStop is sent only when a player existed.
            events.onStop();
        }
    }

    /** Drops the sources and clears the controller, as before a new film. */
    public void reset() {
        stopPlayback();
        uri = null;
        uris = null;
        if (mediaController != null) {
            mediaController.resetPlayback();
        }
    }

    public void pauseAndSavePosition() {
        // Read before pausing. Outside a playback state this is 0, and resumeFromPosition then
        // does nothing.
        savedPosition = getCurrentPosition();
        pause();
    }

    public void resumeFromPosition() {
        if (savedPosition > 0) {
            seekTo(savedPosition);
        }
    }

    public void startAndHideControls() {
        start();
        if (mediaController != null) {
            mediaController.hideController();
        }
    }

    /** Gives the controls back to the user. */
    public void resetControls() {
        if (mediaController != null) {
            mediaController.enableControls();
        }
    }

    public void disableControls() {
        if (mediaController != null) {
            mediaController.disableControls();
        }
    }

    @Override
    public int getDuration() {
        // -1 stands for an unknown duration while nothing is prepared.
        return isInPlaybackState() ? mediaPlayer.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            seekWhenReady = 0;
        } else {
            seekWhenReady = msec;
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        // The last buffering update from BufferingHandler; with no player this is 0.
        return mediaPlayer != null ? bufferPercentage : 0;
    }

    @Override
    public void switchDefinition(int index, int pos) {
        // Ignored for a single path, or for a definition that has no source.
        if (uris != null && uris.containsKey(index)) {
            // The chosen definition is the one the next film starts at.
            PrefsUtils.setPlayQuality(getContext(), index);
            definition = index;
            open(uris.get(index));
            // Set after open, because open resets seekWhenReady to 0. The new source then starts
            // at pos: 90000 resumes at 1:30.
            seekWhenReady = pos;
            start();
        }
    }

    @Override
    public int getDefinition() {
        return definition;
    }

    @Override
    public Map<Integer, Uri> getUris() {
        return uris;
    }

    /** A volume key: shows the controller and moves the volume by step. */
    public void showController(int step) {
        if (mediaController != null) {
            mediaController.showController();
            mediaController.changeVolume(step);
        }
    }

    public MediaController getMediaController() {
        return mediaController;
    }

    /** The controller is laid over this view in its parent. */
    public void setMediaController(MediaController controller) {
        mediaController = controller;
        controller.setMediaPlayer(this);
        // getParent is cast to ViewGroup, so this view must already sit in a ViewGroup when the
        // controller is set.
        controller.setAnchorView((ViewGroup) getParent());
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setCallback(AdCloseListener callback) {
        this.callback = callback;
    }

    public void setPlayerCallback(PlayerActionListener callback) {
        playerCallback = callback;
    }
}
