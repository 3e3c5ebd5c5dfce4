/*
 * Describes one recommended item: title, content, issn, an int typeid, two image strings, four URL
 * strings and a list of RecomDetailFilm entries. Every accessor reads or writes its field
 * directly. The film getter returns null when nothing was set, unlike the lazy list getters in
 * other reply classes. Callers must check for null before iterating.
 */
package com.m1905.mobilefree.dao;

import java.io.Serializable;
import java.util.List;

/** 
*精彩推荐详情list对象 
*/
public class RecomDetailData implements Serializable {
	private static final long serialVersionUID = 1L;

	private String shdUrl;
	private String url;
	private String sooUrl;
	private String img;
	private String title;
	private String hdUrl;
	/**
	 * Defaults to 0 when never set; every String field here defaults to null.
	 */
	private int typeid;
	private String issn;
	private String content;
	private String ipadimg;
	/**
	 * Holds the same list object that was passed to setFilm, so later changes to that list show
	 * through getFilm.
	 */
	private List<RecomDetailFilm> film;

	public String getContent() {
		return content;
	}

	public List<RecomDetailFilm> getFilm() {
		return film;
	}

	public String getHdUrl() {
		return hdUrl;
	}

	public String getImg() {
		return img;
	}

	public String getIpadimg() {
		return ipadimg;
	}

	public String getIssn() {
		return issn;
	}

	public String getShdUrl() {
		return shdUrl;
	}

	public String getSooUrl() {
		return sooUrl;
	}

	public String getTitle() {
		return title;
	}

	public int getTypeid() {
		return typeid;
	}

	public String getUrl() {
		return url;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setFilm(List<RecomDetailFilm> film) {
		this.film = film;
	}

	public void setHdUrl(String hdUrl) {
		this.hdUrl = hdUrl;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setIpadimg(String ipadimg) {
		this.ipadimg = ipadimg;
	}

	public void setIssn(String issn) {
		this.issn = issn;
	}

	public void setShdUrl(String shdUrl) {
		this.shdUrl = shdUrl;
	}

	public void setSooUrl(String sooUrl) {
		this.sooUrl = sooUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTypeid(int typeid) {
		this.typeid = typeid;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
