/*
 * Handles a finished-download broadcast for the app's own update download. When the completed
 * download ID matches the first ID saved in preferences, onReceive asks queryLocalUri for the
 * file's local URI. If there is one, it opens that URI with the APK MIME type. In every matching
 * case it then calls cancelDownload, which removes the download and clears the saved IDs.
 */
package com.m1905.mobilefree.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.m1905.mobilefree.util.Logger;
import com.m1905.mobilefree.util.PrefsUtils;

/**
 * @ClassName: UpdateAppDownloadReceiver
 * @Description: 升级下载成功监听
 * 
 */
public class UpdateAppDownloadReceiver extends BroadcastReceiver {
	/**
	 * @Description: 查询本地URI
	 * @return String
	 */
	protected String queryLocalUri(Context context, long downloadId) {
		// Stays empty when the DownloadManager service is unavailable or no row matches the ID;
		// onReceive treats an empty result as nothing to install.
		String localUri = "";
		DownloadManager manager = (DownloadManager) context
				.getSystemService(Context.DOWNLOAD_SERVICE);
		if (manager != null) {
			Cursor cursor = manager
					.query(new DownloadManager.Query().setFilterById(downloadId));
			// moveToFirst is false on an empty result, so an unknown or already removed ID leaves
			// localUri empty.
			if (null != cursor && cursor.moveToFirst()) {
				localUri = cursor.getString(cursor
						.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
				
				Logger.logError("+++"+localUri);
			}
			// The cursor is closed whether or not a row was found.
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		} else {
			localUri = "";
		}

		return localUri;
	}
	
	protected void cancelDownload(Context context,long downloadId){
		// Non-positive IDs are ignored, so the saved ID list is cleared only for a real download
		// ID.
		if (context != null && downloadId > 0) {
			DownloadManager manager = (DownloadManager) context
					.getSystemService(Context.DOWNLOAD_SERVICE);
			if (manager != null)
				manager.remove(downloadId);

			// Once the saved IDs are cleared, a later broadcast for the same ID no longer matches
			// in onReceive.
			PrefsUtils.setDownloadIds(context, "");
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing extra yields -1, which the next check rejects.
		long completeId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID,-1);
		if(completeId<=0)return;
		String ids = PrefsUtils.getDownloadIds(context);
		String[] arrIds = TextUtils.isEmpty(ids) ? null : ids.split(String
				.valueOf(','));
		// 取保存的第一个下载ID，解析失败时为0
		long downloadId = 0;
		// Only the first comma-separated entry is used; for example, saved text "42,57" gives
		// downloadId 42.
		if (arrIds != null) {
			try {
				downloadId = Integer.parseInt(arrIds[0]);
			} catch (Exception e) {
			}
		}
		// With nothing saved, downloadId stays 0, and since completeId is positive here, every
		// broadcast returns at this point.
		if(completeId!=downloadId)return;
		String s = queryLocalUri(context, downloadId);
		if (!TextUtils.isEmpty(s)) {
			// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a receiver's
			// Context rather than from an Activity.
			Intent it = new Intent(Intent.ACTION_VIEW);
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			it.setDataAndType(Uri.parse(s),
					"application/vnd.android.package-archive");
			context.startActivity(it);
			cancelDownload(context, downloadId);
		}else{
			// Both branches end in cancelDownload, so a matching completion is acted on only once.
			cancelDownload(context, downloadId);
		}

	}

}
