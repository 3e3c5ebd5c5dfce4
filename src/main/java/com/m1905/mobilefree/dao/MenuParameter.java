/*
 * Leaf level of the menu tree: a parameter's label, its value, and the MenuDictionary choices
 * offered for it.
 */
package com.m1905.mobilefree.dao;

import java.util.ArrayList;
import java.util.List;

/**
 * 接口下的参数model
 * 
 */
public class MenuParameter {
	private String parameterName;// 参数名称
	private String parameter;// 参数值
	private List<MenuDictionary> lstMenuDic;// 下拉类目集合

	public List<MenuDictionary> getLstMenuDic() {
		// A new empty list is returned on each call while the field is null; add choices through
		// setLstMenuDic, not through this result.
		return lstMenuDic == null ? new ArrayList<MenuDictionary>()
				: lstMenuDic;
	}

	public String getParameter() {
		return parameter;
	}

	public String getParameterName() {
		return parameterName;
	}

	public void setLstMenuDic(List<MenuDictionary> lstMenuDic) {
		this.lstMenuDic = lstMenuDic;
	}

	public void setParameter(String parameter) {
		this.parameter = parameter;
	}

	public void setParameterName(String parameterName) {
		this.parameterName = parameterName;
	}

}
