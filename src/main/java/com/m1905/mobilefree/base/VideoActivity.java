/*
 * Base activity for the player screens. onCreate lets the subclass set its layout, then finds the
 * VideoView and records the height of its container. It attaches a MediaController built on a
 * shared TipController and an ad controller bound to the same view, and only then calls initData.
 * Lifecycle calls, activity results and key presses are passed on to the ad controller, and
 * rotation switches the container between its recorded height and full screen. PlayerHost
 * callbacks are routed to overridable hooks; the download, favourite, buy and progress hooks are
 * empty or return fixed values here.
 */
package com.m1905.mobilefree.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.m1905.mobilefree.R;
import com.m1905.mobilefree.media.MediaAdController;
import com.m1905.mobilefree.media.MediaController;
import com.m1905.mobilefree.media.PlayerHost;
import com.m1905.mobilefree.media.TipController;
import com.m1905.mobilefree.media.VideoView;
import com.m1905.mobilefree.onkeyshare.ShareBuilder;
import com.m1905.mobilefree.util.PrefsUtils;

/**
 * Base of the player screens. The layout set in initContentView holds a VideoView with id
 * video_view inside a container; the controller and the ads are laid over it there. In landscape
 * the container fills the screen.
 */
public abstract class VideoActivity extends ActionBarActivity implements PlayerHost {
    /**
     * Set in onCreate from the layout and null before then; the rotation, replay and quality
     * methods all read it.
     */
    public VideoView videoView;
    /** Title, loading text, pay hint and style of the controller. */
    public TipController videoOverlay;
    public MediaAdController adController;
    private ShareBuilder shareBuilder;
    /**
     * Container height as the layout declared it, captured once in onCreate so portrait can
     * restore it after landscape has replaced it with MATCH_PARENT.
     */
    private int portraitHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first: findViewById only finds video_view once the subclass has set its
        // layout, and a null result makes the getParent call below fail.
        initContentView();
        videoView = (VideoView) findViewById(R.id.video_view);
        portraitHeight = ((View) videoView.getParent()).getLayoutParams().height;
        videoOverlay = new TipController();
        // The same TipController is kept in videoOverlay, so the screen and the controller work on
        // one overlay.
        videoView.setMediaController(new MediaController(this, videoOverlay));
        adController = new MediaAdController(this);
        adController.setVideoView(videoView);
        // Runs last, so a subclass can already use videoView, videoOverlay and adController inside
        // initData.
        initData();
    }

    public abstract void initContentView();

    public abstract void initData();

    @Override
    protected void onStart() {
        super.onStart();
        adController.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adController.onResume();
    }

    @Override
    protected void onPause() {
        // The ad controller pauses before the activity does, the reverse of onResume, where it
        // resumes after.
        adController.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The ad controller's onStop is sent only when the activity is destroyed, not from the
        // activity's own onStop.
        adController.onStop();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        adController.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The ad controller sees every key press first; only when it returns false does the normal
        // key handling run.
        return adController.onVolumeKey(keyCode) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        View box = (View) videoView.getParent();
        ViewGroup.LayoutParams params = box.getLayoutParams();
        // Landscape hides the status bar and lets the container fill its parent. Portrait restores
        // the recorded height, for example 600 px after landscape set -1 (MATCH_PARENT). When the
        // recorded height was itself MATCH_PARENT, neither the flag nor the height changes.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (portraitHeight != ViewGroup.LayoutParams.MATCH_PARENT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            params.height = portraitHeight;
        }
        // Setting the params again makes the container lay out with the new height.
        box.setLayoutParams(params);
    }

    /** Without auto rotation the screen stays in landscape. */
    public void setAutoRotate(boolean auto) {
        setRequestedOrientation(auto ? ActivityInfo.SCREEN_ORIENTATION_SENSOR
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    /** What share() sends: title, link and picture; silent shares without the editor. */
    public void setShareInfo(boolean silent, String imagePath, String title, String url, String imageUrl) {
        // A new builder on each call, so values from an earlier call, such as an image path, do
        // not carry over.
        shareBuilder = new ShareBuilder();
        shareBuilder.setTitle(title);
        // Title and link are joined with no separator: title "Trailer" and link "u" give
        // "Traileru".
        shareBuilder.setText(title + url);
        shareBuilder.setTitleUrl(url);
        shareBuilder.setUrl(url);
        shareBuilder.setSiteUrl(url);
        shareBuilder.setImageUrl(imageUrl);
        shareBuilder.setSilent(silent);
        // A null path leaves the image path unset; the image url is set either way.
        if (imagePath != null) {
            shareBuilder.setImagePath(imagePath);
        }
    }

    public void share() {
        // Does nothing until setShareInfo has run at least once.
        if (shareBuilder != null) {
            shareBuilder.show(this);
        }
    }

    /** Plays the source again after an error. */
    public void replay() {
        videoView.start();
    }

    /**
     * Empty here, so the progress that switchSource passes in is dropped unless a subclass
     * overrides this.
     */
    public void saveWatchProgressToDb(int currentTime, int totalTime) {
    }

    public void download() {
    }

    /** The download state shown by the screen: 1 not available. */
    public int refreshDownloadState() {
        return 1;
    }

    public void toggleFavorite() {
    }

    /**
     * Always false here, which also makes isActionEnabled false unless it is overridden.
     */
    public boolean isFavorite() {
        return false;
    }

    public void onBuyClick() {
    }

    @Override
    public boolean isActionEnabled() {
        return isFavorite();
    }

    @Override
    public void onControlsHidden() {
        replay();
    }

    @Override
    public void onNetworkRetry() {
        onBuyClick();
    }

    @Override
    public void onPrepareAction() {
        toggleFavorite();
    }

    @Override
    public void onQualityChanged() {
        // Reloads with the quality saved in preferences and hands over the current playback
        // position with it.
        videoView.switchDefinition(PrefsUtils.getPlayQuality(this), videoView.getCurrentPosition());
    }

    /** Called with the position and duration shown when playback fails: keeps the progress. */
    @Override
    public void switchSource(int position, int duration) {
        saveWatchProgressToDb(position, duration);
    }

    @Override
    public int getPlayIndex() {
        // Always 0 here.
        return 0;
    }
}
