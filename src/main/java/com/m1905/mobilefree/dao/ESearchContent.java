/*
 * Holds one page of search results from the server: the SearchContent list plus count, pi, ps and
 * totalPage, on top of the status and message fields inherited from Entity.
 */
package com.m1905.mobilefree.dao;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索内容详情返回类型
 * 
 */
public class ESearchContent extends Entity {

	private static final long serialVersionUID = 1L;
	private List<SearchContent> lstSearchContents;
	private int count;
	private int pi;
	private int ps;
	private int totalPage;

	public int getCount() {
		return count;
	}

	public List<SearchContent> getLstSearchContents() {
		// Stores the new empty list in the field before returning it, so a caller can add to the
		// result and later reads see the same list.
		if (lstSearchContents == null) {
			return lstSearchContents = new ArrayList<SearchContent>();
		}
		return lstSearchContents;
	}

	public int getPi() {
		return pi;
	}

	public int getPs() {
		return ps;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setLstSearchContents(List<SearchContent> lstSearchContents) {
		this.lstSearchContents = lstSearchContents;
	}

	public void setPi(int pi) {
		this.pi = pi;
	}

	public void setPs(int ps) {
		this.ps = ps;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

}
