/*
 * Hosts an interstitial ItstView in a centered container and ties it to an ItstLoader created with
 * a fixed slot id. initView wires the inner view's bar control, tracker and visibility listener to
 * helpers that receive this view, then hides itself and sizes for the current orientation. reload
 * requests a new ad and recomputes the size. show and hide both cancel any pending load before
 * telling the inner view which end-of-window flow to run. Callers supply barControl and
 * itstListener, which are kept in package-visible fields.
 */
package com.m1905.mobilefree.ad;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.m1905.mobilefree.R;
import com.m1905.mobilefree.util.AppUtils;

public class AdItstView extends RelativeLayout {

    ItstView itstView;
    private ItstLoader adLoader;

    AdItstBaseListener itstListener;

    BarControl barControl;

    AdItstBaseListener itsterListener;
    private BarControl itstBarControl;

    public AdItstView(Context context) {
        this(context, null);
    }

    public AdItstView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdItstView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 根据屏幕方向更新布局
     *
     * @param orientation 屏幕方向
     */
    private void updateLayout(int orientation) {
        // The 28dp margin is converted to pixels once, and half of it, rounded, is added to each
        // side. For example, if the margin converts to 56 px, portrait becomes 371+28 by 309+28,
        // which is 399 by 337 px.
        int margin = AppUtils.dip2px(getContext(), 28.0f);
        int containerWidth;
        int containerHeight;

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait sizes are raw pixel values, while landscape sizes go through dip2px.
            containerWidth = 371;
            containerHeight = 309;
        } else {
            containerWidth = AppUtils.dip2px(getContext(), 185.5f);
            containerHeight = AppUtils.dip2px(getContext(), 154.5f);
        }

        // 容器宽高各加上边距的一半
        containerWidth += Math.round(margin / 2.0f);
        // The params are FrameLayout params centered by gravity, so they suit a FrameLayout
        // parent.
        containerHeight += Math.round(margin / 2.0f);

        // 居中放置
        setLayoutParams(new FrameLayout.LayoutParams(containerWidth, containerHeight, Gravity.CENTER));
    }

    /**
     * 初始化视图
     */
    protected void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_ad_itst, this);
        itstView = (ItstView) findViewById(R.id.view_ad_itst);

        itstBarControl = new AdItstListenerImpl(this);
        itstView.setBarControl(itstBarControl);
        itstView.setAdItstListener(new AdItstTracker(this));
        itsterListener = new AdItstVisibilityListener(this);
        itstView.setItsterListener(itsterListener);

        adLoader = new ItstLoader(getContext(), "2209063", new AdItstAdListener(this));
        // Starts GONE, and no method in this class makes it visible again.
        setVisibility(GONE);

        updateLayout(getContext().getResources().getConfiguration().orientation);
    }

    public void reload() {
        adLoader.load();
        updateLayout(getContext().getResources().getConfiguration().orientation);
    }

    public void hide() {
        adLoader.cancel();
        itstView.setShown(false);
    }

    public void show() {
        adLoader.cancel();
        itstView.setShown(true);
    }

    public void setBarControl(BarControl barControl) {
        this.barControl = barControl;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // The layout is recomputed from the new configuration's orientation before the change is
        // passed up.
        updateLayout(newConfig.orientation);
        super.onConfigurationChanged(newConfig);
    }

    public void setItstListener(AdItstBaseListener itstListener) {
        this.itstListener = itstListener;
    }

}
