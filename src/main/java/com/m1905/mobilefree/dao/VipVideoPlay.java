/*
 * Carries the playback data for a VIP film: the film id and title, stream URLs at three qualities
 * plus a play URL, and session, ticket, DRM content and code strings. The three quality URL
 * getters map null to an empty string, so callers can test them with isEmpty or length without a
 * null check. Every other getter returns the stored value, null included.
 */
package com.m1905.mobilefree.dao;

/** VIP播放地址 */
public class VipVideoPlay extends Entity {

	private static final long serialVersionUID = 1L;
	private String filmid;
	private String title;
	private String turnoff;
	private String soonUrl;// 标清
	private String hdUrl;
	private String shdUrl; // 超清
	/**
	 * Named palyurl as it stands; unlike the quality URLs, its getter can return null.
	 */
	private String palyurl;
	private String sessionId;
	private String ticket;
	private String drmcontent;
	private String code;

	/** 是否能下载 */
	private String downloadfile;

	public String getCode() {
		return code;
	}

	public String getDownloadfile() {
		return downloadfile;
	}

	public String getDrmcontent() {
		return drmcontent;
	}

	public String getFilmid() {
		return filmid;
	}

	public String getHdUrl() {
		return hdUrl == null ? "" : hdUrl;
	}

	public String getPalyurl() {
		return palyurl;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getShdUrl() {
		return shdUrl == null ? "" : shdUrl;
	}

	public String getSoonUrl() {
		return soonUrl == null ? "" : soonUrl;
	}

	public String getTicket() {
		return ticket;
	}

	public String getTitle() {
		return title;
	}

	public String getTurnoff() {
		return turnoff;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setDownloadfile(String downloadfile) {
		this.downloadfile = downloadfile;
	}

	public void setDrmcontent(String drmcontent) {
		this.drmcontent = drmcontent;
	}

	public void setFilmid(String filmid) {
		this.filmid = filmid;
	}

	public void setHdUrl(String hdUrl) {
		this.hdUrl = hdUrl;
	}

	public void setPalyurl(String palyurl) {
		this.palyurl = palyurl;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setShdUrl(String shdUrl) {
		this.shdUrl = shdUrl;
	}

	public void setSoonUrl(String soonUrl) {
		this.soonUrl = soonUrl;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTurnoff(String turnoff) {
		this.turnoff = turnoff;
	}

}
