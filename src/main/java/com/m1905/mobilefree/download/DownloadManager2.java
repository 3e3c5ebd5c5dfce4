/*
 * Manages film downloads kept in the SQLite database download.db, holding unfinished and finished
 * records in two in-memory lists split by whether their state is SUCCESS. A new download goes
 * through addTask, which resolves the URL on a UrlResolveThread and posts the result to
 * messageHandler. DownloadMessageHandler then inserts the record, starts the transfer and appends
 * it to unfinishedList. The pause, resume and sync methods act on each record's live DownloadTask
 * and save the record back.
 */
package com.m1905.mobilefree.download;

import android.content.Context;
import android.os.Handler;

import com.m1905.lib.Database;
import com.m1905.mobilefree.ad.download.AdHttpClient;
import com.m1905.lib.db.converter.ColumnConverters;
import com.m1905.lib.db.sqlite.Selector;
import com.m1905.lib.exception.ApiException;
import com.m1905.lib.http.DownloadState;
import com.m1905.lib.http.DownloadTask;
import com.m1905.lib.http.callback.AbstractFileCallback;
import com.m1905.mobilefree.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadManager2 {

	Database database;
	List<DownloadInfo> unfinishedList;
	List<DownloadInfo> finishedList;
	Context context;
	/**
	 * Thread count handed to every AdHttpClient created here and by the message handler.
	 */
	int threadCount = 1;

	/**
	 * Built with Handler's no-argument constructor, so it binds to the Looper of the thread that
	 * constructs this manager. That thread must have a Looper, and handleMessage runs on it.
	 */
	private Handler messageHandler = new DownloadMessageHandler(this);

	DownloadManager2(Context context) {

		// Registered before the database is opened and queried, so the state column is written and
		// read as an integer through DownloadStateConverter.
		ColumnConverters.register(DownloadState.class, new DownloadStateConverter(this));

		this.context = context;
		this.database = Database.create(this.context, "download.db", 1, new DbUpgradeListener(this));

		// If the first query throws, neither list is loaded; if only the second throws, the
		// unfinished rows are kept. Either way a null list is replaced below by an empty one, so
		// the count and index getters work on empty lists rather than null.
		try {
			unfinishedList = database.findAll(Selector.from(DownloadInfo.class).where("state", "!=", DownloadState.SUCCESS.getValue()));
			finishedList = database.findAll(Selector.from(DownloadInfo.class).where("state", "=", DownloadState.SUCCESS.getValue()));
		} catch (ApiException e) {
			Logger.logWarning(e.getMessage());
		}
		if (unfinishedList == null) {
			unfinishedList = new ArrayList<DownloadInfo>();
		}
		if (finishedList == null) {
			finishedList = new ArrayList<DownloadInfo>();
		}
	}

	public int getUnfinishedCount() {
		return unfinishedList.size();
	}

	public DownloadInfo getUnfinished(int index) {
		return unfinishedList.get(index);
	}

	/**
	 * Returns the first row with this filmId, or null when none matches or any exception occurs.
	 */
	public DownloadInfo findByFilmId(String filmId) {
		try {
			List<DownloadInfo> downloadInfos = database.findAll(
					Selector.from(DownloadInfo.class).where("filmId", "=", filmId));
			if (downloadInfos != null && !downloadInfos.isEmpty()) {
				return downloadInfos.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/** 下载暂停用 */
	public void cancelTask(DownloadInfo entity) throws ApiException {
		// A live task is cancelled and its record keeps whatever state it holds here. With no
		// task, or an already cancelled one, the record is marked CANCELLED directly, and it is
		// saved in both cases.
		DownloadTask<File> resumer = entity.getHandler();
		if ((resumer != null) && !resumer.isCancelled()) {
			resumer.cancel();
		} else {
			entity.setState(DownloadState.CANCELLED);
		}
		database.save(entity);
	}

	/** 继续下载 */
	public void resumeTask(DownloadInfo downloadInfo, AbstractFileCallback<File> callback) throws ApiException {
		// Each resume builds a new client, and the returned task replaces any earlier handler; its
		// initial state is saved at once.
		AdHttpClient httpRequester = new AdHttpClient();
		httpRequester.setThreadCount(threadCount);
		DownloadTask<File> resumer = httpRequester.download(downloadInfo.getDownloadUrl(), downloadInfo.getFileSavePath(),
				downloadInfo.isAutoResume(), downloadInfo.isAutoRename(), new DownloadTaskCallback(this, downloadInfo, callback));
		downloadInfo.setHandler(resumer);
		downloadInfo.setState(resumer.getState());
		database.save(downloadInfo);
	}

	public void addTask(String downloadUrl, String title, String filmId, String mdbid, String imgUrl, int type, int definition,
			String shareUrl, String fileSavePath, boolean autoResume, AbstractFileCallback<File> callback) throws ApiException {

		Logger.logInfo("\u6dfb\u52a0\u4e0b\u8f7d\uff1a" + title);

		// The record is not saved here; it reaches the database and the lists only once the
		// resolve thread posts it to messageHandler with arg1 set to 1. autoRename is forced to
		// false, decrypt is set to true, and startTime is in milliseconds.
		DownloadInfo downloadInfo = new DownloadInfo();
		downloadInfo.setDownloadUrl(downloadUrl);
		downloadInfo.setTitle(title);
		downloadInfo.setFilmId(filmId);
		downloadInfo.setMdbid(mdbid);
		downloadInfo.setImgUrl(imgUrl);
		downloadInfo.setType(type);
		downloadInfo.setDefinition(definition);
		downloadInfo.setFileSavePath(fileSavePath);
		downloadInfo.setAutoResume(autoResume);
		downloadInfo.setAutoRename(false);
		downloadInfo.setStartTime(System.currentTimeMillis());
		downloadInfo.setDecrypt(true);
		downloadInfo.setShareUrl(shareUrl);
		Thread t = new UrlResolveThread(context, downloadInfo, messageHandler, false);
		t.start();

	}
	
	/**
	 * Updates only the first row that matches the path; with no match nothing is written, and
	 * errors are only printed.
	 */
	public void setDecrypted(String fileSavePath,boolean isDecrypted){
		try {
			List<DownloadInfo> downloadInfos = database.findAll(
					Selector.from(DownloadInfo.class).where("fileSavePath", "=", fileSavePath));
			if (downloadInfos != null && !downloadInfos.isEmpty()) {
				DownloadInfo downloadInfo = downloadInfos.get(0);
				downloadInfo.setDecrypt(isDecrypted);
				database.save(downloadInfo);
			}
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Rows are deleted first, so if that throws, no file or list entry is touched. List removal
	 * matches by id through DownloadInfo.equals, and a failed file delete is ignored.
	 */
	public void deleteUnfinished(List<DownloadInfo> downloadInfoList) {
		try {
			database.delete(downloadInfoList);
			for (DownloadInfo downloadInfo : downloadInfoList){
				new File(downloadInfo.getFileSavePath()).delete();
				unfinishedList.remove(downloadInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void deleteFinished(List<DownloadInfo> downloadInfoList){
		try {
			database.delete(downloadInfoList);
			for (DownloadInfo downloadInfo : downloadInfoList){
				new File(downloadInfo.getFileSavePath()).delete();
				finishedList.remove(downloadInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getFinishedCount() {
		return this.finishedList.size();
	}

	public DownloadInfo getFinished(int index) {
		return this.finishedList.get(index);
	}

	/** 以最新的对象更新数据库 */
	public void updateTask(DownloadInfo downloadInfo) throws ApiException {
		database.save(downloadInfo);
	}
	
	/** 判断数据库中是否已有此filmId的下载 */
	public boolean hasFilm(String filmId){
		boolean hasFilm = false;
		try {
			List<DownloadInfo> downloadInfos = database.findAll(
					Selector.from(DownloadInfo.class).where("filmId", "=", filmId));
			if (downloadInfos != null && !downloadInfos.isEmpty()) {
				hasFilm = true;
			}
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return hasFilm;
	}

	/** 暂停未完成的所有任务 */
	public void pauseAll() throws ApiException {
		for (DownloadInfo entity : unfinishedList) {
			DownloadTask<File> resumer = entity.getHandler();
			if ((resumer != null) && !resumer.isCancelled()) {
				resumer.cancel();
			} else {
				entity.setState(DownloadState.CANCELLED);
			}
		}
		database.saveAll(unfinishedList);
	}

	/**
	 * Saves each record separately through cancelTask, so an exception stops the loop and leaves
	 * later records untouched.
	 */
	public void pauseTasks(List<DownloadInfo> list) throws ApiException {
		for (DownloadInfo entity : list) {
			cancelTask(entity);
		}
	}

	/** 查询该路径的下载是否已解密 */
	public boolean isDecrypted(String fileSavePath) {
		boolean decrypted = false;
		try {
			List<DownloadInfo> downloadInfos = database.findAll(
					Selector.from(DownloadInfo.class).where("fileSavePath", "=", fileSavePath));
			if (downloadInfos != null && !downloadInfos.isEmpty()) {
				DownloadInfo downloadInfo = downloadInfos.get(0);
				decrypted = downloadInfo.isDecrypt();
			}
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return decrypted;
	}

	/**
	 * Works like pauseAll except that FAILURE records are skipped, though they are still saved
	 * with the rest.
	 */
	public void pauseUnfinished() throws ApiException {
		for (DownloadInfo entity : unfinishedList) {
			if (entity.getState() == DownloadState.FAILURE)
				continue;
			DownloadTask<File> resumer = entity.getHandler();
			if ((resumer != null) && !resumer.isCancelled()) {
				resumer.cancel();
			} else {
				entity.setState(DownloadState.CANCELLED);
			}
		}
		database.saveAll(unfinishedList);
	}

	/** 同步downloadtask 状态 */
	public void syncStates() throws ApiException {
		// Records without a task keep their stored state, and an empty list skips the save.
		if (0 != unfinishedList.size()) {
			for (DownloadInfo entity : unfinishedList) {
				DownloadTask<File> task = entity.getHandler();
				if (task != null)
					entity.setState(task.getState());
			}
			database.saveAll(unfinishedList);
		}
	}

}
