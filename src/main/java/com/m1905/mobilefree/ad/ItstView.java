/*
 * Displays an interstitial image or GIF from the app cache and reports its lifecycle. loadMedia
 * takes the bound Ad's first material and derives a cache key from its URL. A GIF is decoded
 * directly; other types go to the shared image loader as a file URI. Success calls onLoaded, which
 * sends impression events, and any missing piece calls onLoadFailed. An image click reports and
 * opens the ad URL through an internal bar control, and the close button runs the shown flow. Each
 * report chooses event codes by whether the ad type equals "itst", ignoring case, and sends them
 * through an internal tracker built with this view.
 */
package com.m1905.mobilefree.ad;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.m1905.mobilefree.R;
import com.m1905.mobilefree.act.AppContext;
import com.m1905.mobilefree.ad.entity.Ad;
import com.m1905.mobilefree.ad.entity.Ad.Mtr;
import com.m1905.mobilefree.ad.entity.Ad.Tracking;
import com.m1905.mobilefree.ad.download.CacheKeyUtil;
import com.m1905.mobilefree.util.AnalyticsEvents;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ItstView extends RelativeLayout implements View.OnClickListener {

	private GifImageView gifView;

	private ImageButton closeButton;

	private ItsterListener itsterListener;

	/**
	 * Internal tracker used by every report method; adItstListener only stores the tracker the
	 * caller passes in.
	 */
	private AbstractAdTracker trackingSender;
	AbstractAdTracker adItstListener;

	/**
	 * Package-visible; after a click, reportClick leaves it holding the encoded value.
	 */
	String pstParam;

	/**
	 * Built from this view in initView; its isShown decides whether the close button acts, and its
	 * openUrl handles click-through.
	 */
	private BarControl internalBarControl;

	BarControl barControl;
	private Ad ad;

	public ItstView(Context context) {
		this(context, null);
	}

	public ItstView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ItstView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	/**
	 * 上报广告点击事件
	 */
	private void reportClick() {
		if (ad != null) {
			// The btu base gets the type's et, then pst with pstParam URL-encoded as UTF-8.
			StringBuffer click = new StringBuffer(ad.getBtu());
			if (!TextUtils.isEmpty(click.toString())) {
				// Type "ITST" matches and gives et=66; any other type, including null, gives
				// et=214.
				if ("itst".equalsIgnoreCase(ad.getType())) {
					click = click.append("&et=" + 66);
				} else {
					click = click.append("&et=" + 214);
				}
				try {
					pstParam = URLEncoder.encode(pstParam == null ? "" : pstParam, "UTF-8");
				} catch (UnsupportedEncodingException e) {
				}
				click = click.append("&pst=" + pstParam);
				// The assembled click URL is sent through sendError, and matching tracking entries
				// are sent through sendClicks.
				trackingSender.sendError(click.toString());
			}
			List<Tracking> tracking = ad.getTracking();
			if (tracking != null) {
				for (Tracking track : tracking) {
					// Null entries are skipped; the type decides a single code that applies to
					// every entry.
					if (track != null) {
						if ("itst".equalsIgnoreCase(ad.getType())) {
							if (track.getEt() == 66) {
								trackingSender.sendClicks(track.getTku());
							}
						} else {
							if (track.getEt() == 214) {
								trackingSender.sendClicks(track.getTku());
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 上报 et 为 72（插屏）或 211 的监测
	 */
	private void reportShow() {
		if (ad != null) {
			List<Tracking> tracking = ad.getTracking();
			if (tracking != null) {
				for (Tracking track : tracking) {
					if (track != null) {
						// Unlike clicks and impressions, there is no btu base event here; only
						// tracking URLs are sent, through sendImpressions.
						if ("itst".equalsIgnoreCase(ad.getType())) {
							if (track.getEt() == 72) {
								trackingSender.sendImpressions(track.getTku());
							}
						} else {
							if (track.getEt() == 211) {
								trackingSender.sendImpressions(track.getTku());
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 上报广告曝光事件
	 */
	private void reportImpression() {
		if (ad != null) {
			StringBuffer show = new StringBuffer(ad.getBtu());
			if (!TextUtils.isEmpty(show.toString())) {
				// The base URL and the tracking entries use the same code: 65 for itst ads,
				// otherwise 216.
				if ("itst".equalsIgnoreCase(ad.getType())) {
					show = show.append("&et=" + 65);
				} else {
					show = show.append("&et=" + 216);
				}
				trackingSender.sendEvent(show.toString());
			}
			List<Tracking> tracking = ad.getTracking();
			if (tracking != null) {
				for (Tracking track : tracking) {
					if (track != null) {
						if ("itst".equalsIgnoreCase(ad.getType())) {
							if (track.getEt() == 65) {
								trackingSender.sendEvents(track.getTku());
							}
						} else {
							if (track.getEt() == 216) {
								trackingSender.sendEvents(track.getTku());
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 上报 et 为 0（插屏）或 212 的监测
	 */
	private void reportDismiss() {
		if (ad != null) {
			List<Tracking> tracking = ad.getTracking();
			if (tracking != null) {
				for (Tracking track : tracking) {
					if (track != null) {
						// There is no btu event here either; matching entries go through
						// sendErrors.
						if ("itst".equalsIgnoreCase(ad.getType())) {
							if (track.getEt() == 0) {
								trackingSender.sendErrors(track.getTku());
							}
						} else {
							if (track.getEt() == 212) {
								trackingSender.sendErrors(track.getTku());
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 初始化视图
	 */
	protected void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_ad_itst_content, this);

		gifView = (GifImageView) findViewById(R.id.view_ad_itst_gif);
		gifView.setOnClickListener(this);
		gifView.setOnTouchListener(new ItstTouchListener(this));
		closeButton = (ImageButton) findViewById(R.id.view_ad_itst_btn_close);
		closeButton.setOnClickListener(this);

		// Both helpers get this view during initView, so they exist before any click or setShown
		// call.
		internalBarControl = new ItstInternalBarControl(this);

		trackingSender = new ItstTrackerImpl(this);
	}

	/**
	 * 结束广告窗口：true 时走关闭按钮的流程，false 时走隐藏流程
	 */
	public void setShown(boolean shown) {
		// Both branches only report and notify itsterListener; neither changes this view's
		// visibility.
		if (shown) {
			onShown();
		} else {
			onHidden();
		}
	}

	protected void onCloseClick() {
		// A close click does nothing unless the internal control reports itself shown; otherwise
		// it takes the same path as setShown(true).
		if (internalBarControl.isShown()) {
			setShown(true);
		}
	}

	protected void onAdClick() {
		reportClick();
		if (ad != null) {
			// The cu value is passed to openUrl unchecked, even when it is empty.
			internalBarControl.openUrl(ad.getCu());
		}
		AnalyticsEvents.onItstClick(getContext());
	}

	public void loadMedia() {
		// Any missing step ends in onLoadFailed without throwing: no ad, no materials, a null
		// first material or an empty cache key. Only the first material is used.
		if (ad == null || ad.getMtr() == null || ad.getMtr().isEmpty()) {
			onLoadFailed();
			return;
		}
		Mtr mtr = ad.getMtr().get(0);
		if (mtr == null) {
			onLoadFailed();
			return;
		}
		String key = CacheKeyUtil.getKey(mtr.getUrl());
		if (TextUtils.isEmpty(key)) {
			onLoadFailed();
			return;
		}
		// The file is looked up in the app cache dir under the key. Its existence is not checked,
		// so a missing or unreadable GIF shows up as the IOException below.
		File cacheFile = new File(getContext().getCacheDir(), key);
		// The type check ignores case. A GIF is decoded synchronously and calls onLoaded directly;
		// other types rely on ItstMediaLoadCallback.
		if ("gif".equalsIgnoreCase(mtr.getType())) {
			try {
				GifDrawable gifDrawable = new GifDrawable(cacheFile.getPath());
				gifView.setImageDrawable(gifDrawable);
				onLoaded();
			} catch (IOException e) {
				onLoadFailed();
			}
		} else {
			// 非gif素材使用图片加载器加载
			AppContext.imageLoader.displayImage("file://" + cacheFile, gifView,
					new ItstMediaLoadCallback(this));
		}
	}

	protected void onLoaded() {
		// Impressions are reported at load time, before the listener hears onLoaded.
		reportImpression();
		if (itsterListener != null) {
			itsterListener.onLoaded();
		}
		AnalyticsEvents.onItstEvent(getContext());
	}

	protected void onLoadFailed() {
		if (itsterListener != null) {
			itsterListener.onLoadFailed();
		}
	}

	protected void onShown() {
		reportShow();
		if (itsterListener != null) {
			itsterListener.onShown();
		}
		// The shown flow logs the close analytics event, matching its use by the close button.
		AnalyticsEvents.onItstClose(getContext());
	}

	protected void onHidden() {
		reportDismiss();
		if (itsterListener != null) {
			itsterListener.onHidden();
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id, because one listener serves both the image and the close button.
		switch (v.getId()) {
		case R.id.view_ad_itst_btn_close:
			onCloseClick();
			break;
		case R.id.view_ad_itst_gif:
			onAdClick();
			break;
		default:
			break;
		}
	}

	/**
	 * 设置广告包装对象
	 */
	public void setAd(Ad ad) {
		this.ad = ad;
	}

	public void setAdItstListener(AbstractAdTracker adItstListener) {
		this.adItstListener = adItstListener;
	}

	/**
	 * 设置广告控制器
	 */
	public void setBarControl(BarControl barControl) {
		this.barControl = barControl;
	}

	/**
	 * 设置广告状态监听器
	 */
	public void setItsterListener(ItsterListener itsterListener) {
		this.itsterListener = itsterListener;
	}

}
