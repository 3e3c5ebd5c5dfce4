/*
 * Carries a server reply listing VipProduct items, along with the inherited Entity fields.
 */
package com.m1905.mobilefree.dao;

import java.util.ArrayList;
import java.util.List;

public class EVipProduct extends Entity {
	private static final long serialVersionUID = 1L;

	private List<VipProduct> lstVipProduct;

	public List<VipProduct> getLstVipProduct() {
		// Stores the new empty list, so items added through the getter remain visible on later
		// calls.
		if (lstVipProduct == null) {
			lstVipProduct = new ArrayList<VipProduct>();
		}
		return lstVipProduct;
	}
	public void setLstVipProduct(List<VipProduct> lstVipProduct) {
		this.lstVipProduct = lstVipProduct;
	}
	
}
