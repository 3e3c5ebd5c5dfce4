/*
 * Records a search term with an int num and a long searchTime. It can be built empty or with all
 * three values, and toString prints them.
 */
package com.m1905.mobilefree.dao;

import java.io.Serializable;

public class HotWords implements Serializable {
	private static final long serialVersionUID = 1L;

	private String title;
	private int num;
	private long searchTime;

	public HotWords() {
	}

	/**
	 * Sets all three fields at once; the no-argument constructor leaves title null and both
	 * numbers at 0.
	 */
	public HotWords(String title, int num, long searchTime) {
		super();
		this.title = title;
		this.num = num;
		this.searchTime = searchTime;
	}

	public int getNum() {
		return num;
	}

	public long getSearchTime() {
		return searchTime;
	}

	public String getTitle() {
		return title;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setSearchTime(long searchTime) {
		this.searchTime = searchTime;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String toString() {
		// For example, new HotWords("abc", 3, 100L) prints HotWords [title=abc, num=3,
		// searchTime=100].
		return "HotWords [title=" + title + ", num=" + num + ", searchTime="
				+ searchTime + "]";
	}
}
