/*
 * Plays one video full screen from intent extras and lets the user jump to related videos from a
 * popup panel. initData reads the title, url, id and style and sets up the overlay. On a non-Wi-Fi
 * connection it asks for confirmation before loading the path, and it creates the
 * RelateVideoPopup. onAction with view id 1 opens that panel. onVideoSelected replaces url, title
 * and videoId with the chosen video, so replay and the next panel use it. Backing out after a
 * notification launch reopens the main screen when the app is in the background.
 */
package com.m1905.mobilefree.act;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.m1905.mobilefree.R;
import com.m1905.mobilefree.base.VideoActivity;
import com.m1905.mobilefree.dao.ERelationVideo;
import com.m1905.mobilefree.media.ActionCallback;
import com.m1905.mobilefree.media.RelateVideoPopup;
import com.m1905.mobilefree.media.VideoSelectListener;
import com.m1905.mobilefree.ui.MessageDialog;
import com.m1905.mobilefree.util.AnalyticsEvents;
import com.m1905.mobilefree.util.AppUtils;
import com.m1905.mobilefree.util.Logger;
import com.m1905.mobilefree.util.NetworkUtil;

public class MediaPlayerAct extends VideoActivity implements
        VideoSelectListener, ActionCallback {

    private MessageDialog nonWifiDialog;
    private RelateVideoPopup controlPanel;
    private String title;
    private int videoId;
    String url;
    int style;
    private boolean fromNotify = false;

    private void showNonWifiDialog() {
        // Built once on first use, then reused on later calls.
        if (nonWifiDialog == null) {
            nonWifiDialog = new MessageDialog(this);
            nonWifiDialog
                    .setMessage("你现在是处于非wifi环境，如果继续播放将会耗费较多流量，是否继续播放？");
            nonWifiDialog.setPositiveButton("是",
                    new MediaPlayerRetryClickListener(this));
            nonWifiDialog.setNegativeButton("否",
                    new MediaPlayerBackClickListener(this));
        }
        nonWifiDialog.show();
    }


    @Override
    public void onVideoSelected(int position, ERelationVideo.RelationVideo video) {
        // The dismiss listener is removed while the panel closes for a selection, so that close
        // skips its dismiss handling; it is then set again for later dismissals.
        controlPanel.setOnDismissListener(null);
        dismissPanel();
        controlPanel
                .setOnDismissListener(new MediaPlayerDismissListener(this));
        if (video != null) {
            videoId = video.getVideoid();
            title = video.getTitle();
            url = video.getSoonUrl();
            videoOverlay.setTitle(title).show(
                    "即将播放：" + title);
            adController.onBeforePlay();
            videoView.setVideoPath(url);
        }

    }

    @Override
    public void initContentView() {
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.mediaplayer);

    }

    @Override
    public void initData() {
        // Both title and url extras are needed; without them nothing is set up and controlPanel
        // stays null, which dismissPanel and onDestroy check for.
        if (getIntent().hasExtra("title") && (getIntent().hasExtra("url"))) {
            fromNotify = getIntent().getBooleanExtra("fromNotify", false);
            if (fromNotify) {
                AnalyticsEvents.onPushEvent(this);
            }
            title = getIntent().getStringExtra("title");
            url = getIntent().getStringExtra("url");
            Logger.logError("=========" + url);
            videoId = getIntent().getIntExtra("videoid", -1);
            String shareUrl = getIntent().getStringExtra("shareurl");
            String img = getIntent().getStringExtra("shareimg");
            // Defaults to 1; styles 1, 2 and 5 turn auto-rotation off, and other values leave it
            // as it was.
            style = getIntent().getIntExtra("style", 1);

            videoOverlay.setTitle(title).setStyle(style).show(
                    "即将播放:" + title);
            switch(style) {
                case 1:
                case 2:
                    setAutoRotate(false);

                    break;
                case 5:
                    setAutoRotate(false);

                    break;
            }

            // Only a connected non-Wi-Fi network waits for the user's answer; with Wi-Fi, or when
            // no network is detected, the path is set at once.
            if (NetworkUtil.isNetworkAvailable()) {
                if (!AppUtils.isWifiConnected(this)) {
                    showNonWifiDialog();
                } else {
                    videoView.setVideoPath(url);
                }
            } else {
                videoView.setVideoPath(url);
            }

            videoView.setOnCompletionListener(new MediaPlayerCompletionListener(this));

            controlPanel = new RelateVideoPopup(this);
            controlPanel.setListener(this);
            controlPanel
                    .setOnDismissListener(new MediaPlayerDismissListener(this));

        }

    }

    protected void playSelectedVideo() {
        if (videoView.getMediaController() != null) {
            videoView.getMediaController().hideController();
        }
        // Hides the player controller so it doesn't overlap the panel, then gives the panel the
        // current videoId.
        controlPanel.showAt(videoView);
        controlPanel.setVideoId(videoId);
    }

    protected void dismissPanel() {
        if (controlPanel != null && controlPanel.isShowing()) {
            controlPanel.dismiss();
        }
    }

    @Override
    public void replay() {
        // Restarts from the current url, which onVideoSelected may have replaced.
        videoOverlay.show(
                "即将播放：" + title);
        videoView.setVideoPath(url);
        videoView.startPlay();
        super.replay();
    }

    @Override
    public void onAction(View v) {
        switch (v.getId()) {
            case 1: {
                playSelectedVideo();
                break;
            }
        }

    }

    @Override
    public void onBackPressed() {

        // After a notification launch with the app in the background, the main screen is started
        // first, so backing out still leaves the app open.
        if (fromNotify) {
            if (AppUtils.isAppBackground(this)) {
                startActivity(new Intent(this, MainAct.class));
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (controlPanel != null) {
            // Cancels the panel's pending request before the activity is destroyed.
            controlPanel.cancelRequest();
        }
        dismissPanel();
        super.onDestroy();
    }

}
