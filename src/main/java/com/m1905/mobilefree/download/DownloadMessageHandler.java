/*
 * Receives the result of URL resolution for a new download on the manager's handler thread. When
 * arg1 is 1, the result becomes a running download, a stored row, a broadcast and analytics
 * events; when arg1 is -1 a toast is shown, and any other value is ignored.
 */
package com.m1905.mobilefree.download;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.m1905.mobilefree.ad.download.AdHttpClient;
import com.m1905.lib.exception.ApiException;
import com.m1905.lib.http.DownloadTask;
import com.m1905.mobilefree.util.AnalyticsEvents;
import com.m1905.mobilefree.util.StringUtils;
import com.m1905.mobilefree.util.VideoResolution;

import java.io.File;

class DownloadMessageHandler extends Handler {

	final DownloadManager2 manager;

	DownloadMessageHandler(DownloadManager2 manager) {
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.arg1 == 1) {
			
			DownloadInfo info = (DownloadInfo) msg.obj;
			//影片不存在才新增下载
			if (!manager.hasFilm(info.getFilmId())) {
				AdHttpClient httpRequester = new AdHttpClient();
				httpRequester.setThreadCount(manager.threadCount);
				DownloadTask<File> resumer = httpRequester.download(info.getDownloadUrl(), info.getFileSavePath(),
						info.isAutoResume(), false,
						new DownloadTaskCallback(manager, info, null));
				info.setHandler(resumer);
				info.setState(resumer.getState());
				manager.unfinishedList.add(info);
				// An insert failure is only printed; the record stays in unfinishedList and the
				// broadcast below is still sent.
				try {
					manager.database.insert(info);
				} catch (ApiException e) {
					e.printStackTrace();
				}
				// 添加下载成功
				Intent intent = new Intent();
				intent.setAction("com.m1905.movie.add_download");
				intent.putExtra("isSucceed", true);
				manager.context.sendBroadcast(intent);
				
				//统计数据
				int filmId;
				// A non-numeric film id is reported as 0, e.g. "abc" gives 0.
				try {
					filmId = Integer.parseInt(info.getFilmId());
				} catch (Exception e) {
					filmId = 0;
				}
				AnalyticsEvents.onFilmDownload(manager.context, filmId, info.getTitle());
				// Definitions 0, 1 and 2 map to HIGH, MID and LOW; any other value sends no
				// resolution event.
				switch(info.getDefinition()){
				case 0:
					AnalyticsEvents.onDownloadResolution(manager.context, VideoResolution.HIGH);
					break;
				case 1:
					AnalyticsEvents.onDownloadResolution(manager.context, VideoResolution.MID);
					break;
				case 2:
					AnalyticsEvents.onDownloadResolution(manager.context, VideoResolution.LOW);
					break;
				}
			}
			
		} else if (msg.arg1 == -1) {
			StringUtils.showToast(manager.context, "\u5b58\u50a8\u7a7a\u95f4\u4e0d\u8db3\uff0c\u4e0b\u8f7d\u5931\u8d25");
		}
	}

}
