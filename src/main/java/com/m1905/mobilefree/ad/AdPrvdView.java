/*
 * Wraps a PrvdView pre-roll video ad player. initView attaches the tracker and player listeners,
 * creates an AdController whose resource listener receives this view, and hides the view. show
 * makes the view visible, resets and resumes the player, then loads the given asset slot. The
 * enabled flag gates resume, pause, start and stop, and each acts only when the player is not
 * already paused. Orientation changes make the view full screen in landscape and restore the saved
 * size in portrait.
 */
package com.m1905.mobilefree.ad;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.m1905.mobilefree.R;

/**
 * 贴片广告包装类
 */
public class AdPrvdView extends RelativeLayout {

	PrvdView prvdView;
	private int portraitWidth;
	private int portraitHeight;

	private AdResourceListener loaderListener;
	private AdController loader;
	AdPrvdCallback adPrvderListener;
	/**
	 * Built during field initialization with this view, which happens before the constructor body
	 * and initView run.
	 */
	AdPrvdCallback defaultListener = new AdPrvdCloseListener(this);

	/**
	 * Package-visible, so helpers in this package can change it; initView and show both set it to
	 * true.
	 */
	boolean enabled;

	public AdPrvdView(Context context) {
		this(context, null);
	}

	public AdPrvdView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AdPrvdView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_ad_prvd, this);
		prvdView = (PrvdView) findViewById(R.id.view_ad_prvd_player);

		prvdView.setAdListener(new AdPrvdTracker(this));
		prvdView.setPrvderListener(new AdPrvdPlayerListener(this));

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

		// 视频广告默认有效
		enabled = true;
		loaderListener = new AdPrvdResourceListener(this);
		loader = new AdController(getContext());
		loader.setResourceListener(loaderListener);

		setVisibility(GONE);
	}

	public void show(String assetId) {
		setVisibility(VISIBLE);

		enabled = true;
		// Reset comes before resume so that each new slot starts from a fresh player state before
		// loading.
		prvdView.reset();
		prvdView.resume();
		loader.setAdSlot(assetId);
		loader.load();
	}

	public boolean isAdEnabled() {
		return enabled;
	}

	public void resume() {
		if (enabled && !prvdView.isPaused()) {
			prvdView.resume();
		}
	}

	public void pause() {
		if (enabled && !prvdView.isPaused()) {
			prvdView.pause();
		}
	}

	public void start() {
		// Uses the same check and action as resume.
		if (enabled && !prvdView.isPaused()) {
			prvdView.resume();
		}
	}

	public void stop() {
		if (enabled && !prvdView.isPaused()) {
			// Finishing happens only for an enabled, unpaused player; a paused player is left as
			// it is.
			prvdView.finish();
		}
	}

	public void release() {
		// Release only asks the player to refresh its volume; it does not stop or finish it.
		prvdView.refreshVolume();
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		// Assumes layout params already exist, because they are changed in place and set back.
		ViewGroup.LayoutParams params = getLayoutParams();
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// The current size is saved before switching to MATCH_PARENT so the portrait branch
			// can restore it. If the first change seen is to portrait, the saved fields are still
			// 0, so width and height become 0.
			portraitWidth = params.width;
			portraitHeight = params.height;
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			params.height = ViewGroup.LayoutParams.MATCH_PARENT;
		} else {
			params.width = portraitWidth;
			params.height = portraitHeight;
		}
		setLayoutParams(params);
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * 设置广告视图事件监听器
	 */
	public void setAdPrvderListener(AdPrvdCallback adPrvderListener) {
		this.adPrvderListener = adPrvderListener;
	}

	public void setBackLandResId(int backLandResId) {
		prvdView.setBackLandResId(backLandResId);
	}

	public void setBackPortResId(int backPortResId) {
		prvdView.setBackPortResId(backPortResId);
	}

	public void setBarControl(BarControlListener barControl) {
		prvdView.setBarControl(barControl);
	}

}
