/*
 * Runs on its own thread to find a film's real download URL and check free space before the
 * download starts. It reports back to the given Handler as a Message whose arg1 carries the
 * outcome. In silent mode the message is sent only while the manager's record for the film is
 * still connecting and still exists. On an exception, non-silent mode broadcasts a failed add
 * instead of messaging.
 */
package com.m1905.mobilefree.download;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.m1905.mobilefree.util.Logger;
import com.m1905.mobilefree.util.SdCardUtil;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * @描述:获取新的下载地址和验证剩余空间
 */
public class UrlResolveThread extends Thread {
	private Context context;
	private DownloadInfo info;
	private Handler handler;
	private DownloadManager2 manager;

	/**
	 * When false, results go out at once and errors become a broadcast. When true, results only go
	 * out while the manager's record is still connecting.
	 */
	private boolean silent;

	public UrlResolveThread(Context context, DownloadInfo info, Handler handler,
			boolean silent) {
		this.context = context;
		this.info = info;
		this.handler = handler;
		this.silent = silent;
		this.manager = DownloadService.getDownloadManager(context);
	}

	@Override
	public void run() {
		super.run();
		HttpURLConnection urlcon = null;
		try {
			long starttimemillis = System.currentTimeMillis();
			URL url = new URL(info.getDownloadUrl());
			urlcon = (HttpURLConnection) url.openConnection();

			// 设置连接网络超时时间
			urlcon.setConnectTimeout(5000);
			// 设置读取数据超时
			urlcon.setReadTimeout(3000);
			// Sends the request; getContentLength gives -1 when the length is unknown, which makes
			// the space check below pass.
			int remoteFileSize = urlcon.getContentLength();
			Message msg = handler.obtainMessage();

			long leftSize = SdCardUtil.getFreeSize();

			// 验证可用空间大小和文件大小
			if (leftSize >= remoteFileSize - info.getProgress()) {
				// Makes sure the response has arrived, so getURL reflects any redirect
				// HttpURLConnection followed.
				urlcon.getResponseCode();
				// 获取最新的ＵＲＬ　地址
				String downloadurl = urlcon.getURL().toString();
				Logger.logInfo(info.getTitle() + " 获取到实际下载地址所需时间："
						+ (System.currentTimeMillis() - starttimemillis));
				urlcon.disconnect();
				info.setDownloadUrl(downloadurl);
				// Film ids must be numeric. A parse error lands in the catch block like a network
				// error.
				msg.what = Integer.parseInt(info.getFilmId());

				if (!silent) {
					msg.arg1 = 1;
					msg.obj = info;
					msg.sendToTarget();
				} else if (manager.findByFilmId(info.getFilmId())
						.isConnecting()) {
					msg.arg1 = 2;
					msg.obj = info;

					if (manager.hasFilm(info.getFilmId())) {
						msg.sendToTarget();
					}
				}

			} else {
				// Insufficient space; msg.what is left at its default 0.
				msg.arg1 = -1;
				msg.sendToTarget();
			}

		} catch (Exception e) {
			e.printStackTrace();
			// 广播添加下载失败
			if (!silent) {
				Intent intent = new Intent();
				intent.setAction("com.m1905.movie.add_download");
				intent.putExtra("isSucceed", false);
				context.sendBroadcast(intent);
			} else if (manager.findByFilmId(info.getFilmId()).isConnecting()) {
				Message msg = handler.obtainMessage();
				msg.arg1 = 2;
				info.setDownloadUrl("");
				msg.obj = info;
				if (manager.hasFilm(info.getFilmId())) {
					msg.sendToTarget();
				}
			}

		} finally {
			if (urlcon != null) {
				urlcon.disconnect();
			}
		}

	}
}
