/*
 * Persistent record of one film download: identifiers, URL and save path, resume and rename flags,
 * progress, length, state and flags, plus the live DownloadTask that runs it. DownloadManager2
 * fills it in addTask, and the message handler attaches the task and inserts it. The manager saves
 * it again when pausing, resuming or syncing. Identity rests on id alone, and that drives list
 * removal in the manager.
 */
package com.m1905.mobilefree.download;

import com.m1905.lib.db.annotation.Ignore;
import com.m1905.lib.http.DownloadState;
import com.m1905.lib.http.DownloadTask;

import java.io.File;
import java.io.Serializable;

public class DownloadInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private long id;
	private String title;
	private String filmId;
	private String mdbid;
	private String imgUrl;
	private int type ;
	/** 0:高清  1:标清  2:普清*/
	private int definition;
	/** 下载文件储存路径*/
	private String fileSavePath;
	
	private String downloadUrl;
	private boolean autoResume;
	private boolean autoRename;
	private long progress;
	private long fileLength;
	private DownloadState state;
	private long startTime; //添加下载的时间
	/**
	 * addTask sets this to true for each new download; setDecrypted and isDecrypted in the manager
	 * look it up by fileSavePath.
	 */
	private boolean isDecrypt; //该视频是否已解密
	private String shareUrl;
	private boolean isConnecting;
	
	/**
	 * Live task, set by resumeTask or the message handler. It is null until one of them runs, and
	 * the manager checks for null before cancelling or syncing.
	 */
	@Ignore
	private DownloadTask<File> handler;

	/**
	 * Equal when the ids match, whatever the other fields hold, so instances still at the default
	 * id 0 all equal each other. ArrayList.remove in DownloadManager2 relies on this.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		} else if (o instanceof DownloadInfo) {
			DownloadInfo other = (DownloadInfo) o;
			return this.id == other.id;
		}
		return false;
	}

	public int getDefinition() {
		return definition;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public long getFileLength() {
		return fileLength;
	}

	public String getFileSavePath() {
		return fileSavePath;
	}

	public String getFilmId() {
		return filmId;
	}

	public DownloadTask<File> getHandler() {
		return handler;
	}

	public long getId() {
		return id;
	}
	
	public String getImgUrl() {
		return imgUrl;
	}

	public String getMdbid() {
		return mdbid;
	}

	public long getProgress() {
		return progress;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public long getStartTime() {
		return startTime;
	}

	public DownloadState getState() {
		return state;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	/**
	 * Folds the 64-bit id into 32 bits by XORing its halves, consistent with equals; e.g. id
	 * 4294967301 (high half 1, low half 5) hashes to 4.
	 */
	@Override
	public int hashCode() {
		return (int) (id ^ (id >>> 32));
	}

	public boolean isAutoRename() {
		return autoRename;
	}

	public boolean isAutoResume() {
		return autoResume;
	}

	public boolean isConnecting() {
		return isConnecting;
	}

	public boolean isDecrypt() {
		return isDecrypt;
	}

	public void setAutoRename(boolean autoRename) {
		this.autoRename = autoRename;
	}

	public void setAutoResume(boolean autoResume) {
		this.autoResume = autoResume;
	}

	public void setConnecting(boolean isConnecting) {
		this.isConnecting = isConnecting;
	}

	public void setDecrypt(boolean isDecrypt) {
		this.isDecrypt = isDecrypt;
	}

	public void setDefinition(int definition) {
		this.definition = definition;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setFileLength(long fileLength) {
		this.fileLength = fileLength;
	}

	public void setFileSavePath(String fileSavePath) {
		this.fileSavePath = fileSavePath;
	}

	public void setFilmId(String filmId) {
		this.filmId = filmId;
	}

	public void setHandler(DownloadTask<File> handler) {
		this.handler = handler;
	}

	public void setId(long id) {
		this.id = id;
	}
	
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setMdbid(String mdbid) {
		this.mdbid = mdbid;
	}

	public void setProgress(long progress) {
		this.progress = progress;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setState(DownloadState state) {
		this.state = state;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}

}
