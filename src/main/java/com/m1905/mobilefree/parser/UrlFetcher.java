/*
 * Looks up film download URLs over Volley and reports results through java.util.Observable.
 * fetchDownloadUrl serves an existing DownloadInfo, and its listeners notify observers with that
 * info. requestDownloadUrl serves a new download: it either notifies observers with a
 * DownloadStatus or, when autoStart is set, hands straight to dispatchDownload, which queues a
 * task on the download manager. The listeners share state through the package-visible urlData and
 * downloadStatus fields, which each response rewrites. Observers can therefore receive a
 * DownloadInfo, a DownloadStatus, null or the Integer -1, and must check the argument's type.
 */
package com.m1905.mobilefree.parser;

import android.content.Context;
import android.os.Handler;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.m1905.lib.exception.ApiException;
import com.m1905.mobilefree.act.AppContext;
import com.m1905.mobilefree.config.AppConfig;
import com.m1905.mobilefree.dao.DownloadStatus;
import com.m1905.mobilefree.dao.EDownloadUrl;
import com.m1905.mobilefree.download.DownloadInfo;
import com.m1905.mobilefree.download.DownloadManager2;
import com.m1905.mobilefree.download.DownloadService;

import java.util.Observable;

public class UrlFetcher extends Observable {
	/**
	 * Passed to UrlResolveThread by DownloadUrlResponseListener.
	 */
	Context context;
	DownloadManager2 downloadManager;
	/**
	 * urlData and downloadStatus are written by the response listeners and set to null on
	 * failures, and dispatchDownload reads both.
	 */
	EDownloadUrl urlData;
	DownloadStatus downloadStatus;
	private RequestQueue requestQueue;
	private StringRequest currentRequest;
	/**
	 * Created during construction, so it binds to the constructing thread's Looper. That thread
	 * must have a Looper, and FetchHandler's notifications run on it.
	 */
	Handler handler = new FetchHandler(this);

	public UrlFetcher(Context context) {
		this.context = context;
		requestQueue = AppContext.requestQueue;
		downloadManager = DownloadService.getDownloadManager(context);
	}

	// Re-declared here so the listeners of this package may flag changes
	@Override
	protected synchronized void setChanged() {
		// Observable notifies only when the changed flag is set and then clears it, so every
		// notifyObservers call in this package is preceded by a call here.
		super.setChanged();
	}

	/**
	 * Requires downloadStatus and urlData from a successful parse, and checks each URL flag rather
	 * than downloadAble. The requested definition is tried first, then fallbacks in a fixed order:
	 * 2 tries HD then SD, 1 tries SD then soon, and 0 tries HD then soon. The task is added with
	 * the definition actually used, so definition 1 with only the soon URL present queues the soon
	 * URL as definition 2. Each file goes under AppConfig.downloadDir followed by the title.
	 */
	final void dispatchDownload(String title, String filmId, String fileName,
			String subtitle, int type, int definition, String subtitleUrl) {
		try {
			if (definition == 2) {
				if (downloadStatus.isSoonAble())
					downloadManager
							.addTask(
									urlData.getData().getD_soonUrl(),
									title,
									filmId,
									fileName,
									subtitle,
									type,
									definition,
									subtitleUrl,
									AppConfig.downloadDir + title, true, null);
				else {
					if (downloadStatus.isHdAble()) {
						downloadManager.addTask(
								urlData.getData().getD_hdUrl(),
								title,
								filmId,
								fileName,
								subtitle,
								type,
								1,
								subtitleUrl,
								AppConfig.downloadDir + title, true, null);
					} else if (downloadStatus.isSdAble()) {
						downloadManager.addTask(
								urlData.getData().getD_sdUrl(),
								title,
								filmId,
								fileName,
								subtitle,
								type,
								0,
								subtitleUrl,
								AppConfig.downloadDir + title, true, null);
					} else {
						// No URL at all, or an ApiException from addTask, is reported as -1, while
						// a definition outside 0 to 2 does nothing.
						setChanged();
						notifyObservers(-1);
					}
				}
			} else if (definition == 1) {
				if (downloadStatus.isHdAble())
					downloadManager
							.addTask(
									urlData.getData().getD_hdUrl(),
									title,
									filmId,
									fileName,
									subtitle,
									type,
									definition,
									subtitleUrl,
									AppConfig.downloadDir + title, true, null);
				else {
					if (downloadStatus.isSdAble()) {
						downloadManager.addTask(
								urlData.getData().getD_sdUrl(),
								title,
								filmId,
								fileName,
								subtitle,
								type,
								0,
								subtitleUrl,
								AppConfig.downloadDir + title, true, null);
					} else if (downloadStatus.isSoonAble()) {
						downloadManager.addTask(
								urlData.getData().getD_soonUrl(),
								title,
								filmId,
								fileName,
								subtitle,
								type,
								2,
								subtitleUrl,
								AppConfig.downloadDir + title, true, null);
					} else {
						setChanged();
						notifyObservers(-1);
					}
				}
			} else if (definition == 0) {
				if (downloadStatus.isSdAble())
					downloadManager
							.addTask(
									urlData.getData().getD_sdUrl(),
									title,
									filmId,
									fileName,
									subtitle,
									type,
									definition,
									subtitleUrl,
									AppConfig.downloadDir + title, true, null);
				else {
					if (downloadStatus.isHdAble()) {
						downloadManager
								.addTask(
										urlData.getData().getD_hdUrl(),
										title,
										filmId,
										fileName,
										subtitle,
										type,
										1,
										subtitleUrl,
										AppConfig.downloadDir + title, true,
										null);
					} else if (downloadStatus.isSoonAble()) {
						downloadManager.addTask(
								urlData.getData().getD_soonUrl(),
								title,
								filmId,
								fileName,
								subtitle,
								type,
								2,
								subtitleUrl,
								AppConfig.downloadDir + title, true, null);
					} else {
						setChanged();
						notifyObservers(-1);
					}
				}
			}
		} catch (ApiException e) {
			setChanged();
			notifyObservers(-1);
		}
	}

	/**
	 * Volley does not deliver responses for a cancelled request, so only the latest request's
	 * listeners update the shared fields.
	 */
	public void cancelRequest() {
		if (currentRequest != null) {
			currentRequest.cancel();
		}
	}

	public void fetchDownloadUrl(final DownloadInfo info) {
		// Only one lookup runs at a time, and starting one abandons the previous lookup, whichever
		// method issued it.
		cancelRequest();
		String url = "http://vip.mapps.example/Vod/download?" + "id="
				+ info.getFilmId() + "&type=" + info.getType();
		// Captured before queuing so the response listener can log how long the lookup took.
		final long startTime = System.currentTimeMillis();
		currentRequest = new InfoUrlRequest(this, Method.GET, url,
				new DownloadUrlResponseListener(this, info, startTime),
				new DownloadUrlErrorListener(this, info));
		requestQueue.add(currentRequest);
	}

	public void requestDownloadUrl(final String title, final String filmId,
			final String fileName, final String subtitle, int type,
			String token, int definition, String subtitleUrl,
			boolean autoStart) {
		cancelRequest();
		String url = "http://vip.mapps.example/Vod/download?" + "id=" + filmId
				+ "&type=" + type + "&token=" + token;
		// autoStart decides both whether a success dispatches the download and, through
		// UrlErrorListener, whether a failure is reported.
		currentRequest = new TokenUrlRequest(this, Method.GET, url,
				new UrlResponseListener(this, autoStart, title, filmId,
						fileName, subtitle, type, definition, subtitleUrl),
				new UrlErrorListener(this, autoStart));
		requestQueue.add(currentRequest);
	}
}
