/*
 * Ties a VideoView to a banner ad and a pause interstitial, and turns ads off for VIP users.
 * setVideoView resets the controls and builds both ads, attaching the banner to the video's
 * parent. It also registers PlaybackAdCallback and PlayerEventHandler, which read this object's
 * fields. The activity forwards its lifecycle events, volume keys and results here, and each call
 * either drives the banner or pauses and resumes the video.
 */
package com.m1905.mobilefree.media;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.m1905.mobilefree.act.AppContext;
import com.m1905.mobilefree.act.OpenVipDialog;
import com.m1905.mobilefree.ad.AdItstView;
import com.m1905.mobilefree.ad.AdPrvdView;
import com.m1905.mobilefree.base.VideoActivity;

public class MediaAdController {
    VideoView videoView;
    Context context;
    AdPrvdView bannerAd;
    AdItstView interstitialAd;
    /**
     * Holds the playing flag captured in onPause; while it is set, PlayerEventHandler does not
     * show the interstitial.
     */
    boolean wasPlaying;
    /**
     * Whether ads run at all; PlaybackAdCallback and PlayerEventHandler also read it.
     */
    boolean adEnabled;

    public MediaAdController(Context context) {
        this(context, true);
    }

    public MediaAdController(Context context, boolean adEnabled) {
        this.context = context;
        // A request for ads is dropped for VIP users, and a false request stays false. The ads are
        // built later, in setVideoView.
        if (adEnabled) adEnabled = isVip() ? false : true;
        this.adEnabled = adEnabled;
        setAdEnabled(this.adEnabled);
        wasPlaying = false;
    }

    /**
     * Must run after videoView is set, because attachBannerAd reads its parent.
     */
    private void initAds() {
        bannerAd = new AdPrvdView(context);
        bannerAd.setBarControl(new BarControlHandler(this));
        bannerAd.setAdPrvderListener(new AdProviderHandler(this));
        attachBannerAd();

        interstitialAd = new AdItstView(context);
        interstitialAd.setBarControl(new InterstitialHandler(this));
    }

    final void showInterstitial() {
        FrameLayout controller = videoView.getMediaController();
        if (controller != null && interstitialAd != null) {
            controller.removeView(interstitialAd);
            // Removing first avoids a double add, and index 0 puts the ad beneath the controller's
            // other children.
            controller.addView(interstitialAd, 0);
        }
    }

    final void hideInterstitial() {
        FrameLayout controller = videoView.getMediaController();
        if (controller != null && interstitialAd != null) {
            controller.removeView(interstitialAd);
        }
    }

    final void attachBannerAd() {
        ViewGroup viewParent = (ViewGroup) videoView.getParent();
        if (viewParent != null && bannerAd != null) {
            viewParent.removeView(bannerAd);
            // Removing and then adding moves the banner to the end of the parent's children, on
            // top, without a duplicate add.
            viewParent.addView(bannerAd);
        }
    }

    final void detachBannerAd() {
        ViewGroup viewParent = (ViewGroup) videoView.getParent();
        if (viewParent != null && bannerAd != null) {
            viewParent.removeView(bannerAd);
        }
    }

    final void openVip() {
        Intent intent = new Intent(context, OpenVipDialog.class);
        ((VideoActivity) context).startActivityForResult(intent, 210);
    }

    final boolean isVip() {
        return AppContext.getInstance().getUser() != null && AppContext.getInstance().getUser().isM1905VIP();
    }

    public void onVipStatusChanged() {
        // Once false it stays false; a true value becomes false if the user is now VIP.
        adEnabled = adEnabled ? !isVip() : adEnabled;
        setAdEnabled(adEnabled);
        videoView.stopPlayback();
        attachBannerAd();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 209 comes from the login screen started by BarControlHandler.onTitleClick, and 210
        // from openVip.
        switch (requestCode) {
            case 209:
                // After login, a VIP user's banner stops and other users get the VIP dialog; if
                // the login was abandoned, nothing changes.
                if (AppContext.getInstance().getUser() != null) {
                    if (isVip()) {
                        bannerAd.stop();
                        break;
                    }
                    this.openVip();
                }
                break;
            case 210:
                if (isVip()) bannerAd.stop();
                break;
        }
    }

    /**
     * Must be called before the lifecycle, key and result methods, since they all use videoView or
     * bannerAd.
     */
    public void setVideoView(VideoView view) {
        this.videoView = view;
        this.videoView.resetControls();
        this.initAds();
        this.videoView.setCallback(new PlaybackAdCallback(this));
        this.videoView.setPlayerCallback(new PlayerEventHandler(this));
    }

    public void setAdEnabled(boolean enable) {
        adEnabled = enable;
    }

    /**
     * Volume up and down show the controller with 1 or -1, release the banner and return true. Any
     * other key returns false so the caller can handle it.
     */
    public boolean onVolumeKey(int keyCode) {
        boolean ret = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                videoView.showController(1);
                bannerAd.release();
                break;

            case KeyEvent.KEYCODE_VOLUME_DOWN:
                videoView.showController(-1);
                bannerAd.release();
                break;

            default:
                ret = false;
                break;
        }

        return ret;
    }

    public void onStart() {
        if (!adEnabled) videoView.resumeFromPosition();
    }

    public void onResume() {
        // wasPlaying is recorded in onPause and cleared after one restart, so later resumes do not
        // restart playback again.
        if (adEnabled && bannerAd.isAdEnabled()) {
            bannerAd.resume();
        } else if (wasPlaying) {
            videoView.startAndHideControls();
            wasPlaying = false;
        }
    }

    public void onPause() {
        wasPlaying = videoView.isPlaying();
        // The branch is chosen again on each call, so the video is paused and its position saved
        // whenever the banner reports ads off.
        if (adEnabled && bannerAd.isAdEnabled()) {
            bannerAd.pause();
        } else {
            videoView.pauseAndSavePosition();
        }
    }

    public void onBeforePlay() {
        // Starts the banner only when ads are on both here and in the banner.
        if (adEnabled && bannerAd.isAdEnabled()) bannerAd.start();
    }

    public void onStop() {
        videoView.stopPlayback();
    }
}
