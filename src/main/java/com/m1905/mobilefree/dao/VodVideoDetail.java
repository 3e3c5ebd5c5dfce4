/*
 * Extends the film detail bean with a share URL, a play URL and three quality-specific stream
 * URLs. The quality getters turn null into an empty string, while getPlayurl and getShareurl
 * return what was stored. The normalization inherited from VideoDetail still applies.
 */
package com.m1905.mobilefree.dao;

public class VodVideoDetail extends VideoDetail {

	private static final long serialVersionUID = 1L;
	private String shareurl;
	private String playurl;
	private String soonUrl;
	private String hdUrl; // 高清
	private String shdUrl; // 超清码率

	public String getHdUrl() {
		return hdUrl == null ? "" : hdUrl;
	}

	public String getPlayurl() {
		return playurl;
	}

	public String getShareurl() {
		return shareurl;
	}

	public String getShdUrl() {
		return shdUrl == null ? "" : shdUrl;
	}

	public String getSoonUrl() {
		return soonUrl == null ? "" : soonUrl;
	}

	public void setHdUrl(String hdUrl) {
		this.hdUrl = hdUrl;
	}

	public void setPlayurl(String playurl) {
		this.playurl = playurl;
	}

	public void setShareurl(String shareurl) {
		this.shareurl = shareurl;
	}

	public void setShdUrl(String shdUrl) {
		this.shdUrl = shdUrl;
	}

	public void setSoonUrl(String soonUrl) {
		this.soonUrl = soonUrl;
	}

}
