/*
 * Top node of a menu tree. Each LeftMenu holds LeftMenuChild entries, which hold MenuApi entries,
 * which hold MenuParameter entries.
 */
package com.m1905.mobilefree.dao;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单一级model
 * 
 */
public class LeftMenu {
	private String menuName;// 一级菜单名称
	private List<LeftMenuChild> lstMenuChild;// 二级菜单模型列表
	private int id;

	public LeftMenu() {
	}

	/**
	 * Leaves id at 0; call setId separately.
	 */
	public LeftMenu(String menuName, List<LeftMenuChild> lstMenuChild) {
		super();
		this.menuName = menuName;
		this.lstMenuChild = lstMenuChild;
	}

	public int getId() {
		return id;
	}

	public List<LeftMenuChild> getLstMenuChild() {
		// A new empty list is returned without being stored, so additions to it are lost; call
		// setLstMenuChild to attach children.
		return lstMenuChild != null ? lstMenuChild
				: new ArrayList<LeftMenuChild>();
	}

	public String getMenuName() {
		return menuName;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLstMenuChild(List<LeftMenuChild> lstMenuChild) {
		this.lstMenuChild = lstMenuChild;
	}

	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

}
