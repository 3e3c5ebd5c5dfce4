/*
 * Carries four boolean download-availability flags that start false and are set and read through
 * plain accessors; no logic here links one flag to another.
 */
package com.m1905.mobilefree.dao;

import java.io.Serializable;

public class DownloadStatus implements Serializable {
	private boolean downloadAble;
	private boolean hdAble;
	private boolean sdAble;
	private boolean soonAble;

	public boolean isDownloadAble() {
		return downloadAble;
	}

	public boolean isHdAble() {
		return hdAble;
	}

	public boolean isSdAble() {
		return sdAble;
	}

	public boolean isSoonAble() {
		return soonAble;
	}

	public void setDownloadAble(boolean downloadAble) {
		this.downloadAble = downloadAble;
	}

	public void setHdAble(boolean hdAble) {
		this.hdAble = hdAble;
	}

	public void setSdAble(boolean sdAble) {
		this.sdAble = sdAble;
	}

	public void setSoonAble(boolean soonAble) {
		this.soonAble = soonAble;
	}

	/**
	 * Prints soonAble first, which differs from field order, so log lines read soon, hd, sd, then
	 * download.
	 */
	@Override
	public String toString() {
		return "DownloadStatus [soonAble=" + soonAble + ", hdAble=" + hdAble
				+ ", sdAble=" + sdAble + ", downloadAble=" + downloadAble + "]";
	}

}
