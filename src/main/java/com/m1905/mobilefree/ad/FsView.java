/*
 * Shows a full-screen image ad with a countdown driven by a Handler; messages with what 1 carry
 * the remaining count. bind stores the ad and local path, and loadImage gives the file to the
 * shared image loader with a callback built on this view. The package-visible start, close and
 * dismiss methods begin or end the flow and notify the AdStateListener. show and pause act only
 * while active. Show, click and close reports go to the AdTracker using the ad's btu base URL plus
 * tracking entries filtered by event code.
 */
package com.m1905.mobilefree.ad;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.m1905.mobilefree.R;
import com.m1905.mobilefree.act.AppContext;
import com.m1905.mobilefree.act.SimpleWebAct;
import com.m1905.mobilefree.ad.entity.Ad;
import com.m1905.mobilefree.ad.entity.Ad.Tracking;
import com.m1905.mobilefree.util.AnalyticsEvents;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class FsView extends RelativeLayout {

	private AdStateListener fsListener;
	private AdTracker adListener;

	private TextView countdownText;
	private ImageView imageView;

	String localPath;
	String pstParam;

	private int displayTime;    // 展示时长
	private int remainingTime;    // 剩余时长
	private boolean paused;    // 是否被暂停
	private boolean active;    // 广告是否处于展示流程中
	private Ad ad;        // 广告内容
	/**
	 * Handler subclass given this view; what 1 messages carry the remaining count in arg1.
	 */
	private Handler timerHandler = new FsTimerHandler(this);

	public FsView(Context context) {
		this(context, null);
	}

	public FsView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FsView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	/**
	 * Records the count and posts message 1 after the delay; show passes 0, so resuming ticks at
	 * once.
	 */
	final void scheduleShow(int remaining, long delayed) {
		remainingTime = remaining;
		Message msg = Message.obtain();
		msg.arg1 = remaining;
		msg.what = 1;
		timerHandler.sendMessageDelayed(msg, delayed);
	}

	private void openUrl(String url) {
		if (!TextUtils.isEmpty(url)) {
			Intent intent = new Intent(getContext(), SimpleWebAct.class);
			intent.putExtra("url", url);
			getContext().startActivity(intent);
		}
	}

	/**
	 * Sets active before show, because show returns early when inactive; each start restarts from
	 * the full display time.
	 */
	final void start() {
		active = true;
		reportShow();
		remainingTime = displayTime;
		show();
	}

	/**
	 * Because active is cleared first, the pause call returns at once and does not remove queued
	 * timer messages.
	 */
	final void close() {
		active = false;
		pause();
		reportClose();
		if (fsListener != null) {
			fsListener.onShow();
		}
		AnalyticsEvents.onFsEvent(getContext());
	}

	/**
	 * new Handler() binds to the calling thread's Looper, so dismiss must run on a thread that has
	 * one, such as the main thread.
	 */
	final void dismiss() {
		active = false;
		if (fsListener != null) {
			fsListener.onHide();
		}
		// 放到消息队列末尾处理最后的回调
		new Handler().post(new FsDismissRunnable(this));
	}

	final void onClicked() {
		reportClick();
		// 暂停定时器并打开广告页
		if (ad != null && !TextUtils.isEmpty(ad.getCu())) {
			// pause only stops the timer while active; a click without a click-through URL leaves
			// the countdown running.
			pause();
			openUrl(ad.getCu());
		}
		AnalyticsEvents.onFsClick(getContext());
	}

	private void reportShow() {
		if (adListener != null && ad != null) {
			// An empty btu skips the base event. Otherwise, for example, a btu of base?x=1 is sent
			// as base?x=1&et=216. Tracking entries with et 216 are always sent.
			StringBuffer show = new StringBuffer(ad.getBtu());
			if (!TextUtils.isEmpty(show.toString())) {
				show = show.append("&et=" + 216);
				adListener.sendEvent(show.toString());
			}
			List<Tracking> tracking = ad.getTracking();
			if (tracking != null) {
				for (Tracking track : tracking) {
					if (track != null && track.getEt() == 216) {
						adListener.sendEvents(track.getTku());
					}
				}
			}
		}
	}

	private void reportClick() {
		if (adListener != null && ad != null) {
			StringBuffer click = new StringBuffer(ad.getBtu());
			if (!TextUtils.isEmpty(click.toString())) {
				click = click.append("&et=" + 214);
				try {
					// pstParam is overwritten with its UTF-8 URL-encoded form, with null treated
					// as empty, before being appended as pst.
					pstParam = URLEncoder.encode(pstParam == null ? "" : pstParam, "UTF-8");
				} catch (UnsupportedEncodingException e) {
				}
				click = click.append("&pst=" + pstParam);
				adListener.sendEvent(click.toString());
			}
			List<Tracking> tracking = ad.getTracking();
			if (tracking != null) {
				for (Tracking track : tracking) {
					if (track != null && track.getEt() == 214) {
						adListener.sendClicks(track.getTku());
					}
				}
			}
		}
	}

	/**
	 * Close reporting has no btu base event; only tracking entries with et 212 are sent.
	 */
	private void reportClose() {
		if (adListener != null && ad != null) {
			List<Tracking> tracking = ad.getTracking();
			if (tracking != null) {
				for (Tracking track : tracking) {
					if (track != null && track.getEt() == 212) {
						adListener.sendEvents(track.getTku());
					}
				}
			}
		}
	}

	final void setShowTime(int showTime) {
		// Shows the count as plain digits in the countdown text.
		countdownText.setText(String.valueOf(showTime));
	}

	/**
	 * 初始化视图
	 */
	protected void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_ad_fs_content, this);

		imageView = (ImageView) findViewById(R.id.view_ad_fs_image);
		// Clears any bitmap before the first load.
		imageView.setImageBitmap(null);
		countdownText = (TextView) findViewById(R.id.view_ad_countdown);
		imageView.setOnClickListener(new FsClickListener(this));
		imageView.setOnTouchListener(new FsTouchListener(this));

		// Starts INVISIBLE, so it keeps its layout space but draws nothing until show runs.
		setVisibility(INVISIBLE);
	}

	public void bind(Ad ad, String path) {
		this.ad = ad;
		localPath = path;
	}

	public boolean isPaused() {
		return paused;
	}

	/**
	 * 加载广告图片
	 */
	public void loadImage() {
		// Checks bind's inputs again; a missing ad or path goes straight to dismiss, which
		// notifies onHide.
		if (ad == null || TextUtils.isEmpty(localPath)) {
			dismiss();
			return;
		}
		// The local path becomes a file URI for the shared image loader.
		AppContext.imageLoader.displayImage("file://" + localPath, imageView,
				new FsImageLoadCallback(this));
	}

	public void show() {
		if (!active) {
			return;
		}
		paused = false;
		setVisibility(VISIBLE);
		scheduleShow(remainingTime, 0);
	}

	public void pause() {
		if (!active) {
			return;
		}
		// Removing message 1 stops the next tick; remainingTime keeps its last value, so show
		// resumes from there.
		if (timerHandler.hasMessages(1)) {
			timerHandler.removeMessages(1);
		}
		// A negative count returns without marking the view paused.
		if (remainingTime < 0) {
			return;
		}
		paused = true;
	}

	/**
	 * 设置广告记录器
	 */
	public void setAdListener(AdTracker listener) {
		this.adListener = listener;
	}

	/**
	 * 设置广告展示时长
	 */
	public void setDisplayTime(int time) {
		this.displayTime = time;
	}

	/**
	 * 设置广告视图事件监听器
	 */
	public void setFsListener(AdStateListener fsListener) {
		this.fsListener = fsListener;
	}

}
