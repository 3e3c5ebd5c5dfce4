/*
 * Runs the favorites and play-history sync in the background. onStartCommand reads cmd and
 * dispatchCommand starts the uploads. Each upload's listener, or an early return, triggers the
 * matching sync, and each sync ends by broadcasting SYNC_COLLECT or SYNC_HISTORY. The queue, DAO,
 * and URLs are set up in onCreate and used by the request and listener classes through movieDao
 * and the service reference. Starting a request cancels any earlier one of the same kind, and
 * onDestroy cancels all four before stopping the queue.
 */
package com.m1905.mobilefree.sync;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.m1905.mobilefree.act.AppContext;
import com.m1905.mobilefree.dao.BaseMovie;
import com.m1905.mobilefree.db.MovieRecordDao;
import com.m1905.mobilefree.util.Logger;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecordService extends Service {
	private RequestQueue requestQueue;

	private String syncQueryUrl;
	private String syncAddUrl;

	/**
	 * Package-private so the listener classes in this package can read and rewrite local records.
	 */
	MovieRecordDao movieDao;

	/**
	 * The four request fields are kept so that a new request of the same kind, or onDestroy, can
	 * cancel the one in flight.
	 */
	protected StringRequest historySyncRequest;
	protected StringRequest collectSyncRequest;

	protected StringRequest historyUploadRequest;
	protected StringRequest collectUploadRequest;

	// 1: 上传历史记录和收藏，101: 仅历史记录，102: 仅收藏
	protected void dispatchCommand(final int command) {
		// Values other than 1, 101 and 102 do nothing; for 1, history is queued before favorites,
		// and the two chains then run independently.
		switch (command) {
		case 102:
			uploadCollect();
			break;
		case 101:
			uploadHistory();
			break;
		case 1:
			uploadHistory();
			uploadCollect();
			break;
		}
	}

	protected void syncCollect() {
		Intent intent = new Intent("com.m1905.mobilefree.sync.action.SYNC_COLLECT");

		// Cancelling the earlier favorites sync stops its listener from running, so only the
		// newest request broadcasts.
		cancelCollectSync();
		// Without a user, the completion broadcast is still sent, so SYNC_COLLECT goes out on
		// every path.
		if (AppContext.getInstance().getUser() == null) {
			Logger.logInfo("收藏--同步失败，您还未登录");
			this.getApplicationContext().sendBroadcast(intent);
			return;
		}

		final String userId = AppContext.getInstance().getUser().getUserId();
		collectSyncRequest = new CollectSyncRequest(
				RecordService.this,
				Request.Method.POST, syncQueryUrl, new CollectSyncListener(
						RecordService.this, userId, intent),
				new CollectSyncErrorListener(RecordService.this, intent), userId);
		requestQueue.add(collectSyncRequest);
	}

	protected void syncHistory() {
		Intent intent = new Intent("com.m1905.mobilefree.sync.action.SYNC_HISTORY");

		// Same ordering as syncCollect: cancel the previous history sync, then broadcast at once
		// if no user is logged in.
		cancelHistorySync();
		if (AppContext.getInstance().getUser() == null) {
			Logger.logInfo("历史记录--同步失败，您还未登录");
			this.getApplicationContext().sendBroadcast(intent);
			return;
		}

		final String userId = AppContext.getInstance().getUser().getUserId();
		historySyncRequest = new HistorySyncRequest(this,
				Request.Method.POST, syncQueryUrl, new HistorySyncListener(
						RecordService.this, userId, intent),
				new HistorySyncErrorListener(RecordService.this, intent), userId);
		requestQueue.add(historySyncRequest);
	}

	protected void uploadCollect() {
		cancelCollectUpload();
		// With no user, or no pending rows below, the network upload is skipped and the flow goes
		// straight to syncCollect.
		if (AppContext.getInstance().getUser() == null) {
			Logger.logInfo("收藏--上传失败，您还未登录");
			syncCollect();
			return;
		}

		final String userId = AppContext.getInstance().getUser().getUserId();

		// The null filters fetch every pending row for the user, both "add" and "del" ops.
		List<BaseMovie> lstMovie = movieDao
				.getSyncCollect(userId, null, null);
		if (lstMovie.isEmpty()) {
			Logger.logInfo("收藏--上传失败，没有新纪录");
			syncCollect();
			return;
		}

		// The same list goes to the request, which serialises it, and to the listener, which
		// deletes those rows after a successful upload.
		collectUploadRequest = new CollectUploadRequest(
				RecordService.this,
				Request.Method.POST, syncAddUrl, new CollectUploadListener(
						RecordService.this, userId, lstMovie),
				new CollectUploadErrorListener(RecordService.this), userId, lstMovie);
		requestQueue.add(collectUploadRequest);
	}

	protected void uploadHistory() {
		cancelHistoryUpload();

		if (AppContext.getInstance().getUser() == null) {
			Logger.logInfo("历史记录--上传失败，您还未登录");
			syncHistory();
			return;
		}

		final String userId = AppContext.getInstance().getUser().getUserId();

		// All pending play-log rows for the user, of any op, are uploaded together in one request.
		List<BaseMovie> lstMovie = movieDao.getSyncPlaylog(
				userId, null, null);
		if (lstMovie.isEmpty()) {
			Logger.logInfo("历史记录--上传失败，没有新纪录");
			syncHistory();
			return;
		}
		historyUploadRequest = new HistoryUploadRequest(
				this,
				Request.Method.POST, syncAddUrl, new HistoryUploadListener(
						RecordService.this, userId, lstMovie),
				new HistoryUploadErrorListener(RecordService.this), userId, lstMovie);
		requestQueue.add(historyUploadRequest);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		// The queue, DAO and URLs are set here, before any onStartCommand call that uses them.
		initRequests();

		super.onCreate();
	}

	@Override
	public void onDestroy() {

		// Cancelled Volley requests do not deliver to their listeners, so no callback reaches this
		// service after it is destroyed.
		cancelCollectSync();
		cancelHistorySync();
		cancelCollectUpload();
		cancelHistoryUpload();
		requestQueue.stop();

		super.onDestroy();
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent or a missing cmd extra defaults to 1, so both uploads run.
		Bundle bundle = ((intent != null) ? intent.getExtras() : null);
		int cmd = ((bundle != null && bundle.containsKey("cmd")) ? bundle
				.getInt("cmd", 1) : 1);

		dispatchCommand(cmd);

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	private void cancelCollectSync() {
		if (collectSyncRequest != null)
			collectSyncRequest.cancel();
	}

	private void cancelCollectUpload() {
		if (collectUploadRequest != null)
			collectUploadRequest.cancel();
	}

	private void cancelHistorySync() {
		if (historySyncRequest != null)
			historySyncRequest.cancel();
	}

	private void cancelHistoryUpload() {
		if (historyUploadRequest != null)
			historyUploadRequest.cancel();
	}

	/**
	 * Serialises movies into a JSON array of objects with object_id, object_name, stat,
	 * create_time and op. Type 7 maps to "cms-vip" and any other type to "cms-vod". For example,
	 * filmid "12", type 7 and watch time 30 gives
	 * [{"object_id":"12","object_name":"cms-vip","stat":30,...}]. bucketName is only checked for
	 * emptiness.
	 */
	final String buildUploadJson(List<BaseMovie> lstMovie, String bucketName) {
		String json = "";
		if (TextUtils.isEmpty(bucketName) || lstMovie == null
				|| lstMovie.isEmpty())
			return json;

		// If put throws, the partly built array is dropped and the method returns "".
		try {
			JSONArray jArr = new JSONArray();
			for (BaseMovie movie : lstMovie) {
				JSONObject jObj = new JSONObject();
				jObj.put("object_id", movie.getFilmid());
				
				if(movie.getType()==7){
					jObj.put("object_name", "cms-vip");
				}else{
					jObj.put("object_name", "cms-vod");
				}
				
				jObj.put("stat", movie.getWatchTime());
				jObj.put("create_time", movie.getAddtime());
				jObj.put("op", movie.getOp());

				jArr.put(jObj);
			}

			json = jArr.toString();
		} catch (Exception e) {
		}

		Logger.logInfo(json);

		return json;
	}

	protected void initRequests() {
		requestQueue = Volley.newRequestQueue(getApplicationContext());
		movieDao = new MovieRecordDao(getApplicationContext());

		// The query URL serves both sync requests and the add URL serves both uploads.
		syncQueryUrl = "http://api.example/Mae/query";
		syncAddUrl = "http://api.example/Mae/add";
	}

}
