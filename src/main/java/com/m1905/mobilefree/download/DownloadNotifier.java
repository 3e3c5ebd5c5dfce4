/*
 * Shows status-bar notices for film downloads through the system NotificationManager, sharing one
 * instance obtained with getInstance. An in-progress or failure notice uses id 100 and a
 * completion notice uses id 101, so the two can sit side by side. The currentFilmId field records
 * which film owns the id 100 notice. updateNotification uses it to post that notice only once per
 * film, and to cancel or replace it only when the update names that same film. Tapping any notice
 * opens DownloadAct with an "index" extra.
 */
package com.m1905.mobilefree.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.Spanned;
import android.widget.RemoteViews;

import com.m1905.mobilefree.R;
import com.m1905.mobilefree.act.DownloadAct;

public class DownloadNotifier {
	private NotificationManager notificationManager;
	private Context context;
	/**
	 * Shared instance. It keeps the Context from the first getInstance call, and contexts passed
	 * on later calls are ignored.
	 */
	private static DownloadNotifier instance;
	/**
	 * Film id of the download shown in the id 100 notice, or empty when no such notice is tracked.
	 * Every path that cancels or replaces that notice resets it.
	 */
	private String currentFilmId = "";

	public DownloadNotifier(Context context) {
		this.context = context;
		notificationManager = (NotificationManager) this.context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Creates the instance lazily on the first call only; every later call returns the same
	 * object.
	 */
	public static DownloadNotifier getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadNotifier(context);
		}
		return instance;
	}

	/**
	 * Cancels the id 100 progress or failure notice and clears the tracked film, then posts an
	 * auto-cancelling notice under id 101 that opens DownloadAct with index 1.
	 */
	public void showCompletedNotification(int size) {
		notificationManager.cancel(100);
		currentFilmId = "";
		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				this.context);
		RemoteViews rmv = new RemoteViews(this.context.getPackageName(),
				R.layout.remoteview_download_notification);
		Intent intent = new Intent();
		intent.setClass(this.context, DownloadAct.class);
		intent.putExtra("index", 1);
		Spanned spanned = Html.fromHtml("<font color=\"#333333\">您有视频缓存已完成，点击查看</font>");
		rmv.setTextViewText(R.id.tv_msg, spanned);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Request code 101 differs from the 100 used by the other notices. With
		// FLAG_UPDATE_CURRENT this keeps a separate PendingIntent, so its index extra of 1 is not
		// overwritten by their 0.
		PendingIntent contentIntent = PendingIntent.getActivity(this.context,
				101, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		Resources res = this.context.getResources();
		builder.setContent(rmv);

		Bitmap notifiIcon = BitmapFactory.decodeResource(res,
				R.drawable.ic_stat_name);
		builder.setLargeIcon(notifiIcon); // 设置下拉列表里的图标
		builder.setContentTitle("下载提醒"); // 设置下拉列表里的标题
		builder.setContentText(spanned); // 设置上下文内容
		builder.setSmallIcon(R.drawable.ic_stat_name);
		builder.setContentIntent(contentIntent);
		builder.setWhen(System.currentTimeMillis()); // 设置该通知发生的时间
		builder.setDefaults(Notification.DEFAULT_LIGHTS);
		Notification notification = builder.build();
		// Auto-cancel is added to the flags set by the builder. It removes the notice
		// once tapped.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.tickerText = spanned.toString();
		notification.icon = R.drawable.ic_stat_name;

		// Id 101 keeps this notice apart from the in-progress id 100, so a later download starting
		// does not replace it.
		notificationManager.notify(101, notification);
	}

	/**
	 * Treats size as a status code: 0 ends the film's notice, -1 turns it into a failure notice,
	 * and any other value posts an in-progress notice.
	 */
	public void updateNotification(int size, DownloadInfo info) {
		// 通知显示设置
		if (size == 0) {
			// Cancels only if the notice belongs to this film. For example, if film 7 is showing
			// and a 0 arrives for film 9, the notice stays, yet the tracked id is still cleared.
			if (currentFilmId.equals(info.getFilmId())) {
				notificationManager.cancel(100);
			}
			currentFilmId = "";
		} else if (size == -1) { // 失败
			// The failure notice is posted only when the film is the tracked one. A failure for
			// any other film changes nothing on screen.
			if (currentFilmId.equals(info.getFilmId())) {
				notificationManager.cancel(100);
				NotificationCompat.Builder builder = new NotificationCompat.Builder(
						this.context);
				RemoteViews rmv = new RemoteViews(this.context.getPackageName(),
						R.layout.remoteview_download_notification);
				Intent intent = new Intent(context, DownloadAct.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("index", 0);
				PendingIntent contentIntent = PendingIntent.getActivity(
						this.context, 100, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				rmv.setTextViewText(R.id.tv_msg,
						"您有任务下载失败,点击查看");
				Resources res = this.context.getResources();
				builder.setContent(rmv);

				Bitmap notifiIcon = BitmapFactory.decodeResource(res,
						R.drawable.ic_stat_name);
				builder.setLargeIcon(notifiIcon); // 设置下拉列表里的图标
				builder.setContentTitle("下载任务"); // 设置下拉列表里的标题
				builder.setContentText("您有任务下载失败,点击查看"); // 设置上下文内容
				builder.setSmallIcon(R.drawable.ic_stat_name);
				builder.setContentIntent(contentIntent);
				builder.setWhen(System.currentTimeMillis()); // 设置该通知发生的时间
				builder.setDefaults(Notification.DEFAULT_LIGHTS);
				Notification notification = builder.build();
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				notification.icon = R.drawable.ic_stat_name;
				notification.tickerText = "您有任务下载失败,点击查看";
				// Reuses id 100, so the failure notice replaces the in-progress one for the same
				// film.
				notificationManager.notify(100, notification);
			}
			currentFilmId = "";
		} else if (!currentFilmId.equals(info.getFilmId())) {
			currentFilmId = info.getFilmId();
			NotificationCompat.Builder builder = new NotificationCompat.Builder(
					this.context);
			RemoteViews rmv = new RemoteViews(this.context.getPackageName(),
					R.layout.remoteview_download_notification);
			Intent intent = new Intent(context, DownloadAct.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index", 0);
			PendingIntent contentIntent = PendingIntent.getActivity(
					this.context, 100, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			rmv.setTextViewText(R.id.tv_msg, info.getTitle() + "正在缓存中...");
			Resources res = this.context.getResources();
			builder.setContent(rmv);
			Bitmap notifiIcon = BitmapFactory.decodeResource(res,
					R.drawable.ic_stat_name);
			builder.setLargeIcon(notifiIcon); // 设置下拉列表里的图标
			builder.setContentTitle("下载任务"); // 设置下拉列表里的标题
			builder.setContentText(info.getTitle() + "正在缓存中..."); // 设置上下文内容
			builder.setSmallIcon(R.drawable.ic_stat_name);
			builder.setContentIntent(contentIntent);
			builder.setWhen(System.currentTimeMillis()); // 设置该通知发生的时间
			builder.setDefaults(Notification.DEFAULT_LIGHTS);
			Notification notification = builder.build();
			// FLAG_NO_CLEAR stops the user from swiping the in-progress notice away. It leaves
			// only through cancel(100) or replacement.
			notification.flags |= Notification.FLAG_NO_CLEAR;
			notification.icon = R.drawable.ic_stat_name;
			notification.tickerText = info.getTitle() + "正在缓存中...";

			notificationManager.notify(100, notification);
		}

	}

}
