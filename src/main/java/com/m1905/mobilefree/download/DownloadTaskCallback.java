/*
 * Wraps a caller-supplied file callback for one download. On every transfer event it copies the
 * task's state into the DownloadInfo, persists that record through the manager's database, and
 * then forwards the event to the wrapped callback if one is set. It also posts the in-progress
 * notice when a download starts. On success it moves the record from the manager's unfinished list
 * to the finished list before saving.
 */
package com.m1905.mobilefree.download;

import com.m1905.mobilefree.util.Logger;

import java.io.File;

import com.m1905.lib.exception.ApiException;
import com.m1905.lib.exception.ErrorInfo;
import com.m1905.lib.http.DownloadResponse;
import com.m1905.lib.http.DownloadTask;
import com.m1905.lib.http.callback.AbstractFileCallback;

public class DownloadTaskCallback extends AbstractFileCallback<File> {

	private DownloadInfo info;
	/**
	 * Supplies the Context for notices, the database for saves and the two download lists.
	 */
	final DownloadManager2 manager;
	/**
	 * May be null, and every forward checks for that. setCallback can swap it while the download
	 * runs.
	 */
	private AbstractFileCallback<File> callback;

	DownloadTaskCallback(DownloadManager2 manager, DownloadInfo info,
			AbstractFileCallback callback) {
		this.manager = manager;
		this.callback = callback;
		this.info = info;
	}

	@Override
	public void onStart() {
		DownloadTask<File> task = info.getHandler();
		// Status 1 posts the in-progress notice only when this film is not already the tracked
		// one.
		DownloadNotifier.getInstance(manager.context).updateNotification(1,
				info);
		if (task != null) {
			info.setState(task.getState());
		}

		// A failed save is only logged, so the wrapped callback still receives the event.
		try {
			manager.database.saveOrUpdate(info);
		} catch (ApiException e) {
			Logger.logWarning(e.getMessage());
		}

		if (callback != null) {
			callback.onStart();
		}
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		Logger.logInfo(info.getTitle() + "下载进度：" + current + "/" + total);
		DownloadTask<File> task = info.getHandler();
		if (task != null) {
			info.setState(task.getState());
		}
		// Stores both byte counts, so a call with total 1000 and current 250 saves a record at 250
		// of 1000.
		info.setFileLength(total);
		info.setProgress(current);
		try {
			manager.database.saveOrUpdate(info);
		} catch (ApiException e) {
			Logger.logWarning(e.getMessage());
		}

		if (callback != null) {
			callback.onLoading(total, current, isUploading);
		}
	}

	@Override
	public void onFailure(ErrorInfo errorInfo, String errorMessage) {
		Logger.logInfo(info.getTitle() + "下载失败");
		DownloadTask<File> task = info.getHandler();

		if (task != null) {
			info.setState(task.getState());
		}

		try {
			manager.database.saveOrUpdate(info);
		} catch (ApiException e) {
			Logger.logWarning(e.getMessage());
		}

		if (callback != null) {
			callback.onFailure(errorInfo, errorMessage);
		}

	}

	public void setCallback(AbstractFileCallback<File> callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(DownloadResponse<File> response) {
		Logger.logInfo(info.getTitle() + "下载完成");
		// Relies on DownloadInfo equality for remove; the list move happens before the save.
		manager.unfinishedList.remove(info);
		manager.finishedList.add(info);

		DownloadTask<File> task = info.getHandler();
		if (task != null) {
			info.setState(task.getState());
		}
		try {
			manager.database.saveOrUpdate(info);
		} catch (ApiException e) {
			Logger.logWarning(e.getMessage());
		}

		if (callback != null) {
			callback.onSuccess(response);
		}

	}

	/**
	 * Only forwards the tag and keeps no copy of its own.
	 */
	@Override
	public void setUserTag(Object obj) {
		if (callback != null) {
			callback.setUserTag(obj);
		}
	}

	@Override
	public void onCancelled() {
		Logger.logInfo(info.getTitle() + "下载取消");
		DownloadTask<File> task = info.getHandler();
		if (task != null) {
			info.setState(task.getState());
		}
		try {
			manager.database.saveOrUpdate(info);
		} catch (ApiException e) {
			Logger.logWarning(e.getMessage());
		}
		if (callback != null) {
			callback.onCancelled();
		}
	}

	public AbstractFileCallback<File> getCallback() {
		return callback;
	}

}
