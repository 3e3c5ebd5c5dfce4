/*
 * Third level of the menu tree: an interface path and name, plus the MenuParameter list that
 * describes its arguments.
 */
package com.m1905.mobilefree.dao;

import java.util.ArrayList;
import java.util.List;

/**
 * 接口model
 * 
 */
public class MenuApi {
	private String apiPath;// 接口路径
	private String apiName;// 接口名称
	private List<MenuParameter> lstMenuPara;// 有几个参数集合

	public String getApiName() {
		return apiName;
	}

	public String getApiPath() {
		return apiPath;
	}

	public List<MenuParameter> getLstMenuPara() {
		// A new empty list is returned without being stored while the field is null, so changes to
		// the result are discarded.
		return lstMenuPara == null ? new ArrayList<MenuParameter>()
				: lstMenuPara;
	}

	public void setApiName(String apiName) {
		this.apiName = apiName;
	}

	public void setApiPath(String apiPath) {
		this.apiPath = apiPath;
	}

	public void setLstMenuPara(List<MenuParameter> lstMenuPara) {
		this.lstMenuPara = lstMenuPara;
	}

}
