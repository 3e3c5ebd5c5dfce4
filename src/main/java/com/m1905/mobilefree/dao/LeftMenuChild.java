/*
 * Second level of the menu tree: a code and a name for the entry, plus the MenuApi list shown
 * beneath it.
 */
package com.m1905.mobilefree.dao;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单二级model
 * 
 */
public class LeftMenuChild {
	private String menuChildCode;// 二级菜单编码
	private String menuChildName;// 二级菜单名称
	private List<MenuApi> lstMenuApi;// 二级下的接口列表集合

	public LeftMenuChild() {
	}

	/**
	 * Leaves lstMenuApi null; getLstMenuApi still returns an empty list until setLstMenuApi is
	 * called.
	 */
	public LeftMenuChild(String menuChildCode, String menuChildName) {
		super();
		this.menuChildCode = menuChildCode;
		this.menuChildName = menuChildName;
	}

	public List<MenuApi> getLstMenuApi() {
		// A null field yields a new list on every call and that list is never stored, so items
		// added to it are not kept.
		return lstMenuApi == null ? new ArrayList<MenuApi>() : lstMenuApi;
	}

	public String getMenuChildCode() {
		return menuChildCode;
	}

	public String getMenuChildName() {
		return menuChildName;
	}

	public void setLstMenuApi(List<MenuApi> lstMenuApi) {
		this.lstMenuApi = lstMenuApi;
	}

	public void setMenuChildCode(String menuChildCode) {
		this.menuChildCode = menuChildCode;
	}

	public void setMenuChildName(String menuChildName) {
		this.menuChildName = menuChildName;
	}

}
