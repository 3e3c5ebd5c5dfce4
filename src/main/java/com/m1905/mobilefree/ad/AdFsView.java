/*
 * Wraps an FsView full-screen ad in a layout and relays its lifecycle. initView inflates the
 * layout, sets a display time of five and installs the tracker and state listeners. show hands an
 * ad and a local image path to the inner view, and resume and pause forward to it. The caller's
 * adFsListener is kept in a package-visible field that the listener helpers built with this view
 * can read.
 */
package com.m1905.mobilefree.ad;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.m1905.mobilefree.R;
import com.m1905.mobilefree.ad.entity.Ad;

/**
 * 全屏广告包装
 */
public class AdFsView extends RelativeLayout {

    private FsView fsView;
    private AdStateListener fsListener;
    SimpleAdCallback adFsListener;

    public AdFsView(Context context) {
        this(context, null);
    }

    public AdFsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdFsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 初始化视图
     */
    protected void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_ad_fs, this);
        fsView = (FsView) findViewById(R.id.view_ad_fs);

        // FsView uses this value as the countdown's starting count each time it starts the ad.
        fsView.setDisplayTime(5);
        fsView.setAdListener(new AdFsViewAdListener(this));
        fsListener = new AdFsViewListener(this);
        fsView.setFsListener(fsListener);

    }

    /**
     * 显示广告，广告或图片路径为空时直接回调隐藏
     *
     * @param ad        广告包装对象
     * @param imagePath 广告图片路径
     */
    public void show(Ad ad, String imagePath) {
        // A missing ad or empty path skips loading and reports the ad as hidden through the same
        // listener the inner view uses, so callers see a single hide path for both cases.
        if (ad == null || TextUtils.isEmpty(imagePath)) {
            fsListener.onHide();
            return;
        }
        fsView.bind(ad, imagePath);
        fsView.loadImage();

    }

    public void resume() {
        // Only a paused inner view is shown again; FsView.show does nothing unless the ad is
        // active.
        if (fsView.isPaused()) {
            fsView.show();
        }
    }

    public void pause() {
        fsView.pause();
    }

    /**
     * 设置广告视图事件监听器
     */
    public void setAdFsListener(SimpleAdCallback adFsListener) {
        this.adFsListener = adFsListener;
    }

}
