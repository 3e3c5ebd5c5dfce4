/*
 * Callback that receives the current list of selected movies each time the selection changes.
 */
package com.m1905.mobilefree.adapter;

import com.m1905.mobilefree.dao.BaseMovie;

import java.util.List;

public interface MovieListCallback {
	public void onSelectionChanged(List<BaseMovie> selected);
}
