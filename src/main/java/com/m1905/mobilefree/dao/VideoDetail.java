/*
 * Carries one film's detail fields as a serializable bean, with a few getters that normalize text
 * on the way out. getActor and getDirector rewrite their own fields into slash-separated form when
 * read, so later reads and toString see the rewritten value. getMovieid substitutes "0" for an
 * empty id without storing it. The remaining members store and return values as given.
 */
package com.m1905.mobilefree.dao;

import com.m1905.mobilefree.util.StringUtils;

public class VideoDetail extends Entity {

	private static final long serialVersionUID = 1L;
	private int id;
	private String img;
	private String imgorient;
	private String title;
	private String actor;
	private String director;
	private String mtype; // 电影类型
	private String stageurl;
	/** 上映时间 */
	private String years;
	/** 简介 */
	private String description;
	private String area;
	private String downloadfile;
	/** 影片时长 */
	private int duration;
	/** 影片评分 */
	private double score;
	private int type;
	private String url;
	/** 电影id string 类型 */
	private String movieid;
	/** 预告片url */
	private String prevueurl;
	/** 电影单价 */
	private double price;
	private int bmonth; // 是否是包月电影

	/**
	 * Turns each CRLF pair into a slash and writes the result back, e.g. "A\r\nB" becomes "A/B"; a
	 * lone \n or \r is left as is, and empty values pass through unchanged.
	 */
	public String getActor() {
		if (!StringUtils.isEmpty(actor)) {
			actor = actor.replaceAll("\r\n", "/");
		}

		return actor;
	}

	public String getArea() {
		return area;
	}

	public int getBmonth() {
		return bmonth;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Only one separator kind is replaced: commas when any are present, otherwise vertical bars,
	 * so "A,B|C" becomes "A/B|C". The result is stored back into the field.
	 */
	public String getDirector() {
		if (!StringUtils.isEmpty(director)) {
			if (director.contains(",")) {
				director = director.replace(",", "/");
			} else if (director.contains("|")) {
				director = director.replace("|", "/");
			}
		}
		return director;
	}

	public String getDownloadfile() {
		return downloadfile;
	}

	public int getDuration() {
		return duration;
	}

	public int getId() {
		return id;
	}

	public String getImg() {
		return img;
	}

	public String getImgorient() {
		return imgorient;
	}

	/**
	 * Returns "0" whenever StringUtils.isEmpty reports the id empty; the field itself keeps its
	 * own value.
	 */
	public String getMovieid() {
		return StringUtils.isEmpty(movieid) ? "0" : movieid;
	}

	public String getMtype() {
		return mtype;
	}

	public String getPrevueurl() {
		return prevueurl;
	}

	public double getPrice() {
		return price;
	}

	public double getScore() {
		return score;
	}

	public String getStageurl() {
		return stageurl;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public String getYears() {
		return years;
	}

	public void setActor(String actor) {
		this.actor = actor;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setBmonth(int bmonth) {
		this.bmonth = bmonth;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDirector(String director) {
		this.director = director;
	}

	public void setDownloadfile(String downloadfile) {
		this.downloadfile = downloadfile;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setImgorient(String imgorient) {
		this.imgorient = imgorient;
	}

	public void setMovieid(String movieid) {
		this.movieid = movieid;
	}

	public void setMtype(String mtype) {
		this.mtype = mtype;
	}

	public void setPrevueurl(String prevueurl) {
		this.prevueurl = prevueurl;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setScore(double score) {
		this.score = score;
	}

	public void setStageurl(String stageurl) {
		this.stageurl = stageurl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setYears(String years) {
		this.years = years;
	}

	/**
	 * Reads the fields directly, so actor and director appear in raw form unless their getters
	 * have already run.
	 */
	@Override
	public String toString() {
		return "VideoDetail [id=" + id + ", img=" + img + ", imgorient="
				+ imgorient + ", title=" + title + ", actor=" + actor
				+ ", director=" + director + ", mtype=" + mtype + ", stageurl="
				+ stageurl + ", years=" + years + ", description=" + description
				+ ", area=" + area + ", downloadfile=" + downloadfile
				+ ", duration=" + duration + ", score=" + score + ", type="
				+ type + ", url=" + url + ", movieid=" + movieid
				+ ", prevueurl=" + prevueurl + ", price=" + price + ", bmonth="
				+ bmonth + "]";
	}

}
